package com.valvozo.qqa.v3.richeditor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.service.RemoteCallService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本编辑：编辑 html（粗体、斜体），完成后把 html 回调给插件（callBack 回调函数名，callId 回调id）
 */
public class RichEditorActivity extends AppCompatActivity {
    private EditText editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_editor);
        setTitle(R.string.rich_editor_title);
        editor = (EditText) findViewById(R.id.editor);
        String html = getIntent().getStringExtra("html");
        if (html != null) {
            editor.setText(Html.fromHtml(html));
        }
        findViewById(R.id.bold).setOnClickListener(v -> toggleStyle(Typeface.BOLD));
        findViewById(R.id.italic).setOnClickListener(v -> toggleStyle(Typeface.ITALIC));
        findViewById(R.id.done).setOnClickListener(v -> done());
    }

    /** 选中文字已有该样式则去掉，否则加上 */
    private void toggleStyle(int style) {
        Editable text = editor.getText();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        if (start >= end) {
            return;
        }
        boolean removed = false;
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == style) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                int flags = text.getSpanFlags(span);
                text.removeSpan(span);
                if (spanStart < start) {
                    text.setSpan(new StyleSpan(style), spanStart, start, flags);
                }
                if (spanEnd > end) {
                    text.setSpan(new StyleSpan(style), end, spanEnd, flags);
                }
                removed = true;
            }
        }
        if (!removed) {
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void done() {
        JSONObject data = new JSONObject();
        data.put("content", withCharacters(Html.toHtml(editor.getText())));
        Intent reply = new Intent(RemoteCallService.SERVICE_ACTION);
        reply.setPackage(getPackageName());
        reply.putExtra("action", "h5CallBack");
        reply.putExtra("id", getIntent().getStringExtra("callId"));
        reply.putExtra("method", getIntent().getStringExtra("callBack"));
        reply.putExtra("data", data.toJSONString());
        sendBroadcast(reply);
        finish();
    }

    /** Html.toHtml 把非 ASCII 字符写成 &#24033; 之类的编号，回调给插件的 html 里还原成字符本身 */
    private static String withCharacters(String html) {
        Matcher matcher = Pattern.compile("&#(\\d+);").matcher(html);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(matcher.group(1))))));
        }
        return matcher.appendTail(out).toString();
    }
}
