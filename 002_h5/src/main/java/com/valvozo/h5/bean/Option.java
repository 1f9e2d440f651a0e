package com.valvozo.h5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One option of the selector, with the options of the next level.
 */
public class Option implements IPickerViewData {
    private String id;
    private String text;
    private List<Option> childs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Option> getChilds() {
        return childs;
    }

    public void setChilds(List<Option> childs) {
        this.childs = childs;
    }

    @Override
    @JSONField(serialize = false)
    public String getPickerViewText() {
        return text;
    }
}
