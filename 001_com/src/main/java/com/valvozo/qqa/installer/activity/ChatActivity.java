package com.valvozo.qqa.installer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.im.base.ObjectListAdapter;
import com.valvozo.im.chat.ChatItemListener;
import com.valvozo.im.chat.EmojiViewHolder;
import com.valvozo.im.chat.ImageViewHolder;
import com.valvozo.im.chat.LinkViewHolder;
import com.valvozo.im.chat.TextChatViewHolder;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.fragment.ImageDialog;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.service.DataPacket;
import com.valvozo.im.service.ImService;
import com.valvozo.im.service.MessageData;
import com.valvozo.im.util.DraftStore;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.sync.MessageRetrier;

import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A conversation: its messages in the chat bubbles (text, image, link card), oldest first; the input sends a text,
 * which is stored unsent and handed to MessageRetrier. New, acknowledged or re-sent messages reload the list.
 */
public class ChatActivity extends AppCompatActivity implements ChatItemListener<ImMessageBean> {
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_LINK = 3;
    private static final int TYPE_SYSTEM = 4;

    protected String topicId;
    protected int topicType;
    protected String username;
    private EditText input;
    private RecyclerView recyclerView;
    private ObjectListAdapter<ImMessageBean> adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, String topicId, String name, int type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        topicId = getIntent().getStringExtra("topicId");
        topicType = getIntent().getIntExtra("type", 1);
        username = SpHelper.getUsername();
        setTitle(getIntent().getStringExtra("name"));
        input = (EditText) findViewById(R.id.et_input);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final RequestManager glide = Glide.with(this);
        adapter = new ObjectListAdapter<ImMessageBean>() {
            @Override
            public ItemViewHolder<ImMessageBean> newViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType, glide);
            }

            @Override
            public int getItemViewType(int position) {
                ImMessageBean bean = getItem(position);
                if (bean.getContentType() == 2) {
                    return TYPE_IMAGE;
                }
                if (bean.getContentType() == 0) {
                    return TYPE_SYSTEM;
                }
                return bean.getContent() != null && bean.getContent().startsWith("{") ? TYPE_LINK : TYPE_TEXT;
            }
        };
        adapter.setItemListener(new ItemViewHolder.ItemListener<ItemViewHolder<ImMessageBean>>() {
            @Override
            public void onItemClick(ItemViewHolder<ImMessageBean> holder, int position) {
                ChatActivity.this.onItemClick(holder.getData());
            }

            @Override
            public boolean onItemLongClick(ItemViewHolder<ImMessageBean> holder, int position) {
                ChatActivity.this.onItemLongClick(holder.getData());
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(input.getText().toString());
            }
        });
        input.setText(DraftStore.getDraft(this, username, topicId));
        IntentFilter filter = new IntentFilter();
        filter.addAction(ImService.MESSAGE_STATUS_GET);
        filter.addAction(ImService.MESSAGE_TOPIC_UPDATE_ACTION);
        filter.addAction(ImService.ACTION_MESSAGE_RECEIVED_ACK);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    protected void onPause() {
        DraftStore.saveDraft(this, username, topicId, input.getText().toString());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        disposables.clear();
        super.onDestroy();
    }

    protected ItemViewHolder<ImMessageBean> createHolder(ViewGroup parent, int viewType, RequestManager glide) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_IMAGE:
                return new ImageViewHolder(inflater.inflate(R.layout.chat_item_image, parent, false), viewType, glide, this) {
                    @Override
                    public String resolveUrl(String url) {
                        return AppApplication.resolveUrl(url);
                    }
                };
            case TYPE_LINK:
                return new LinkViewHolder(inflater.inflate(R.layout.chat_item_link, parent, false), glide, this) {
                    @Override
                    public String resolveUrl(String url) {
                        return AppApplication.resolveUrl(url);
                    }
                };
            case TYPE_SYSTEM:
                return new TextChatViewHolder(inflater.inflate(R.layout.chat_item_system, parent, false), glide);
            default:
                return new EmojiViewHolder(inflater.inflate(R.layout.chat_item_text, parent, false), glide, this) {
                    @Override
                    public String resolveUrl(String url) {
                        return AppApplication.resolveUrl(url);
                    }
                };
        }
    }

    public final void loadMessages() {
        disposables.add(Observable.fromCallable(() -> {
            ImDao dao = ImDao.getInstance(this);
            dao.markRead(topicId, username);
            List<ImMessageBean> messages = dao.getMessages(topicId, username);
            long previous = 0;
            for (ImMessageBean message : messages) {
                message.setNextMsgTime(previous);
                previous = message.getMessageTime() != null ? message.getMessageTime() : previous;
            }
            return messages;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(messages -> {
            adapter.setItems(messages);
            adapter.notifyDataSetChanged();
            if (!messages.isEmpty()) {
                recyclerView.scrollToPosition(messages.size() - 1);
            }
        }, Throwable::printStackTrace));
    }

    /** Stores the text as an unsent message of this topic and lets MessageRetrier send it. */
    public final void sendText(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        input.setText("");
        disposables.add(Observable.fromCallable(() -> storeMessage(this, topicId, text))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> {
            loadMessages();
            MessageRetrier.start();
        }, Throwable::printStackTrace));
    }

    /** Stores a text (or a link card's JSON) as the user's unsent message of a topic, for MessageRetrier to send. */
    public static boolean storeMessage(Context context, String topicId, String content) {
        String username = SpHelper.getUsername();
        final MessageData msg = new MessageData();
        msg.setMsgId(UUID.randomUUID().toString().replace("-", ""));
        msg.setTopicId(Long.valueOf(topicId));
        msg.setCompanyId(SpHelper.getCompanyId());
        msg.setSender(username);
        msg.setSenderName(SpHelper.getString("nickname"));
        msg.setSenderThumbnail(SpHelper.getString("face"));
        msg.setUsername(username);
        msg.setContent(content);
        msg.setContentType(1);
        msg.setAsk(DataPacket.ASK_MESSAGE);
        msg.setMessageTime(String.valueOf(System.currentTimeMillis()));
        msg.setIsRead(1);
        msg.setSendSuccess(0);
        ImDao dao = ImDao.getInstance(context);
        dao.insertMessage(msg);
        ImTopicBean topic = dao.getTopic(topicId, username);
        if (topic != null) {
            topic.setLastTime(Long.valueOf(msg.getMessageTime()));
            dao.updateTopic(topic);
        }
        return true;
    }

    @Override
    public void onItemClick(ImMessageBean message) {
    }

    @Override
    public void onItemViewClick(View view, ImMessageBean message) {
        Bundle args = new Bundle();
        args.putString("url", AppApplication.resolveUrl(message.getChatImg() != null ? message.getChatImg().getUrl() : message.getContent()));
        ImageDialog dialog = new ImageDialog();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "image");
    }

    @Override
    public void onSendClick(ImMessageBean message) {
    }

    @Override
    public void onRetryClick(ImMessageBean message) {
        MessageRetrier.start();
    }

    @Override
    public void onItemLongClick(ImMessageBean message) {
    }
}
