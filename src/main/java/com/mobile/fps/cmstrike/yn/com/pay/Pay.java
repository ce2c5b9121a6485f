/*
 * Holds one shop item's details as strings; getPrice reads price as an int, and toString joins
 * every field into one readable string.
 */
package com.mobile.fps.cmstrike.yn.com.pay;

public class Pay {
	public String productId;// 计费点ID
	public String productName;
	public String productDesc;// 计费点描述
	public String price;// 计费价格
	public String buyNum;// 购买数量
	public String coinNum;// 游戏币数量
	public String currency;// 货币的中文名称。例如钻石
	public String rate;// 游戏币与人民币的兑换汇率
	public String regist;
	public String extension;

	public Pay() {
	}

	/**
	 * price must hold a plain integer, since Integer.parseInt throws NumberFormatException on null
	 * or text such as "6.0"; "68" gives 68.
	 */
	public int getPrice() {
		return Integer.parseInt(price);
	}

	@Override
	public String toString() {
		return "Pay{" +
				"productId='" + productId + '\'' +
				", productName='" + productName + '\'' +
				", productDesc='" + productDesc + '\'' +
				", price='" + price + '\'' +
				", buyNum='" + buyNum + '\'' +
				", coinNum='" + coinNum + '\'' +
				", currency='" + currency + '\'' +
				", rate='" + rate + '\'' +
				", regist='" + regist + '\'' +
				", extension='" + extension + '\'' +
				'}';
	}
}
