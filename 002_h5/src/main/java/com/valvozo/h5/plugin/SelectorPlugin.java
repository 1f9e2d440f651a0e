/*
 * Lets a page open a picker of up to three linked levels of options and returns the chosen options
 * to a named JavaScript callback. selector parses the JSON into SelectorData and hands it to
 * showSelector on the UI thread. applySelection first rebuilds the three level lists and the
 * preselected positions in shared fields, and the picker is then built from them. When the user
 * confirms, the listener reads the same fields to turn the picked indexes back into id and text
 * pairs, which are sent as a JSON array.
 */
package com.valvozo.h5.plugin;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.valvozo.h5.bean.Option;
import com.valvozo.h5.bean.SelectorData;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.web.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器Js接口插件
 */
public class SelectorPlugin extends JsHandler {
    /**
     * Top-level options, taken as-is from the parsed data. Index i here matches index i in
     * secondLevel and thirdLevel.
     */
    private List<Option> firstLevel;

    /**
     * One list of children for each top-level option, empty where it has none. It is filled only
     * when the level is 2 or more.
     */
    private List<List<Option>> secondLevel;

    private List<List<List<Option>>> thirdLevel;

    /**
     * Positions preselected in the picker. Each applySelection call resets them to 0, so a missing
     * match falls back to the first entry.
     */
    private int selectedIndex1 = 0;
    private int selectedIndex2 = 0;
    private int selectedIndex3 = 0;

    @JavascriptInterface
    public void selector(String data) {
        Log.d("SelectorPlugin", "selector:" + data);
        // Parse errors and a missing host activity end up in the catch below and show the
        // exception message as a toast. Failures inside the posted runnable happen later and are
        // not covered by this try.
        try {
            final SelectorData jsonData = JSON.parseObject(data, SelectorData.class);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSelector(jsonData);
                }
            });
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    public void showSelector(final SelectorData data) {
        String[] select = data.getSelected();
        final String level = data.getLevel();
        final String callback = data.getCallback();
        // Without a preselection, three empty strings are used, so normally no option id matches
        // and every level starts at 0.
        if (select == null || select.length == 0) {
            select = new String[]{"", "", ""};
        }

        Log.d("SelectorPlugin", "getLevel: " + level);
        Log.d("SelectorPlugin", "getCallback: " + callback);

        applySelection(data, select);

        OptionsPickerView pvCustomTime = new OptionsPickerView.Builder(getHostActivity(), new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                List<Option> jsCallBackData = new ArrayList<Option>();

                // Each level adds an entry only when there are options at that position, so the
                // callback array holds one to three items. For example, a chosen second-level
                // option with no children gives a two-item array.
                if (firstLevel != null && firstLevel.size() != 0) {
                    Option jsCallBackData1 = new Option();
                    jsCallBackData1.setId(firstLevel.get(options1).getId());
                    jsCallBackData1.setText(firstLevel.get(options1).getText());
                    jsCallBackData.add(jsCallBackData1);
                }
                if (secondLevel != null && secondLevel.size() != 0 && secondLevel.get(options1).size() != 0) {
                    Option jsCallBackData1 = new Option();
                    jsCallBackData1.setId(secondLevel.get(options1).get(options2).getId());
                    jsCallBackData1.setText(secondLevel.get(options1).get(options2).getText());
                    jsCallBackData.add(jsCallBackData1);
                }

                if (thirdLevel != null && thirdLevel.size() != 0) {
                    if (thirdLevel.get(options1).size() != 0 && thirdLevel.get(options1).get(options2).size() != 0) {
                        Option jsCallBackData1 = new Option();
                        jsCallBackData1.setId(thirdLevel.get(options1).get(options2).get(options3).getId());
                        jsCallBackData1.setText(thirdLevel.get(options1).get(options2).get(options3).getText());
                        jsCallBackData.add(jsCallBackData1);
                    }
                }

                evaluateJs(data.getCallback(), JSON.toJSONString(jsCallBackData));
            }

        })
                .setSubmitColor(ViewUtils.getColor(R.color.tab_select))
                .setCancelColor(Color.BLACK)
                .setSelectOptions(selectedIndex1, selectedIndex2, selectedIndex3)
                .build();

        // Any level other than "1" or "2" is shown with all three lists.
        if (level.equals("1")) {
            pvCustomTime.setPicker(firstLevel, null, null);
        } else if (level.equals("2")) {
            pvCustomTime.setPicker(firstLevel, secondLevel, null);
        } else {
            pvCustomTime.setPicker(firstLevel, secondLevel, thirdLevel);
        }

        pvCustomTime.show();
    }

    /**
     * 构建二、三级选项列表，并记录与选中值对应的各级位置
     */
    private void applySelection(SelectorData data, String[] select) {
        // Fresh lists on each call, so options from an earlier selector don't remain in the
        // fields.
        secondLevel = new ArrayList<>();
        thirdLevel = new ArrayList<>();
        firstLevel = data.getData();
        selectedIndex1 = 0;
        selectedIndex2 = 0;
        selectedIndex3 = 0;
        for (int i = 0; i < data.getData().size(); i++) {
            ArrayList<Option> secondList = new ArrayList<>();
            List<List<Option>> listList = new ArrayList<>();

            // Matching is by id. If several first-level options share the id, the last one wins.
            if (select[0].equals(data.getData().get(i).getId())) {
                selectedIndex1 = i;
                Log.d("SelectorPlugin", "select1: " + String.valueOf(selectedIndex1));
            }


            // The level must parse as an integer here. At level 1 the second and third lists stay
            // empty and only firstLevel is shown.
            if (Integer.parseInt(data.getLevel()) >= 2) {
                if (data.getData().get(i).getChilds() != null && data.getData().get(i).getChilds().size() != 0) {

                    for (int j = 0; j < data.getData().get(i).getChilds().size(); j++) {

                        secondList.add(data.getData().get(i).getChilds().get(j));
                        // selectedIndex2 and selectedIndex3 are set by a matching child in any
                        // first-level branch, not just the branch at selectedIndex1. A later match
                        // overwrites an earlier one.
                        if (select.length > 1 && select[1].equals(data.getData().get(i).getChilds().get(j).getId())) {
                            selectedIndex2 = j;
                            Log.d("SelectorPlugin", "select2: " + String.valueOf(selectedIndex2));
                        }
                        // One third-level list is added for every second-level child, even a child
                        // with no children. This way thirdLevel.get(i).get(j) exists for each j in
                        // secondLevel.get(i).
                        ArrayList<Option> thridList = new ArrayList<>();

                        if (data.getData().get(i).getChilds() != null && data.getData().get(i).getChilds().size() != 0) {
                            if (data.getData().get(i).getChilds().get(j).getChilds() != null) {

                                for (int m = 0; m < data.getData().get(i).getChilds().get(j).getChilds().size(); m++) {

                                    if (select.length > 2 && select[2].equals(data.getData().get(i).getChilds().get(j).getChilds().get(m).getId())) {
                                        selectedIndex3 = m;
                                        Log.d("SelectorPlugin", "select3: " + String.valueOf(selectedIndex3));
                                    }
                                    thridList.add(data.getData().get(i).getChilds().get(j).getChilds().get(m));
                                }
                            }
                        }
                        listList.add(thridList);
                    }
                }
                // Added even when the option has no children, which keeps these lists
                // index-aligned with firstLevel. For example, first-level [A with no children, B
                // with children x and y] gives secondLevel [[], [x, y]].
                secondLevel.add(secondList);
                thirdLevel.add(listList);
            }

        }

    }

    @Override
    public String getName() {
        return "selectorPlugin";
    }
}
