package com.valvozo.qqa.installer.model;

/**
 * 插件请求富文本编辑：content 为初始html，callBack 为回调函数名
 */
public class RichEditorRequest {
	private String content;
	private String callBack;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCallBack() {
		return callBack;
	}

	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}
}
