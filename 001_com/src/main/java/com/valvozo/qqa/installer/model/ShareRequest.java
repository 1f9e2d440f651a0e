package com.valvozo.qqa.installer.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 第三方分享请求
 */
public class ShareRequest {
	private String title;
	private String content;
	private String icon;
	private String url;
	private String comment;
	/** 图片数据：不经json传递 */
	private transient Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@JSONField(serialize = false, deserialize = false)
	public Bitmap getBitmap() {
		return bitmap;
	}
}
