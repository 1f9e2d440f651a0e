// Stand-in for aigestudio DatePicker's DPMode: single, multiple or no date choice.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
