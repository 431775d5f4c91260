/*
 * Generic message envelope pairing a typed payload with a sender name, message id and two separate
 * type strings, plus a nested payload class for a hint message and popup image. Public fields and
 * their accessors read and write the same state.
 */
package com.quariza.cloudgames.community.components.bean;

public class DataBeanMsg <T>{

	/**
	 * Payload type is fixed by the caller's T; stays null until set.
	 */
	public T data;
	public String msg_type;
	public String uname;
	public String msgid;
	public String type;


	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}





	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Static, so it can stand alone as the T payload without an outer envelope.
	 */
	public static class NewUserCoupon{

		private String hintMsg;//提示信息
		private String layerPic;//弹窗图片

		public String getHintMsg() {
			return hintMsg;
		}

		public void setHintMsg(String hintMsg) {
			this.hintMsg = hintMsg;
		}

		public String getLayerPic() {
			return layerPic;
		}

		public void setLayerPic(String layerPic) {
			this.layerPic = layerPic;
		}
	}



}
