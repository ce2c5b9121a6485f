/*
 * Maps between two numbering schemes for shop items and builds their purchase details.
 * changeProductId turns an external code such as 2006 into an index from 0 to 10, and
 * returnProductId turns the index back. getPayFormProductid fills a Pay for an index and takes its
 * productId from returnProductId. getPriceFormProductId gives an int price for each index from its
 * own table. Each method has a fallback for unmatched input: the three int lookups return -1, and
 * the builder returns a Pay with no fields set.
 */
package com.mobile.fps.cmstrike.yn.com.pay;

public class WacfUtil {

	/**
	 * An index outside 0 to 10 matches no branch and returns a Pay whose fields are all null, so
	 * calling getPrice on it throws NumberFormatException. Each branch sets regist to the
	 * four-letter string "null", not a null reference, and leaves coinNum empty. For example,
	 * index 4 gives productId "2003" and price "68".
	 */
	public static Pay getPayFormProductid(int productid) {
		Pay pay = new Pay();
		if (productid == 0) {
			pay.productName = "月卡";
			// returnProductId gives the external code, and the concatenation turns it into text,
			// so index 0 becomes "1001".
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得10钻石";
			pay.price = "1";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 1) {
			pay.productName = "10钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得10钻石";
			pay.price = "1";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 2) {
			pay.productName = "10钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得10钻石";
			pay.price = "1";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 3) {
			pay.productName = "60钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得60钻石";
			pay.price = "6";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 4) {
			pay.productName = "680钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "可额外获得20钻石";
			pay.price = "68";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 5) {
			pay.productName = "980钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "可额外获得40钻石";
			pay.price = "98";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 6) {
			pay.productName = "10钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得10钻石";
			pay.price = "198";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 7) {
			pay.productName = "3280钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "可额外获得220钻石";
			pay.price = "328";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 8) {
			pay.productName = "6480钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "可额外获得600钻石";
			pay.price = "648";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 9) {
			pay.productName = "10钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得10钻石";
			pay.price = "1";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		} else if (productid == 10) {
			pay.productName = "300钻石";
			pay.productId = returnProductId(productid) + "";
			pay.productDesc = "充值可得300钻石";
			pay.price = "30";
			pay.buyNum = "1";
			pay.coinNum = "";
			pay.currency = "钻石";
			pay.rate = "10";
			pay.regist = "null";
			pay.extension = "11002";
		}
		return pay;
	}
 
	/**
	 * Reverses returnProductId: each of the eleven codes maps back to the index that
	 * returnProductId gives for it, so 2002 yields 10, not 4. Any other code, 0 included, yields
	 * -1, and getPayFormProductid turns -1 into an all-null Pay.
	 */
	public static int changeProductId(int productid) {
		if (productid == 1001) {
			return 0;
		} else if (productid == 1002) {
			return 1;
		} else if (productid == 1003) {
			return 2;
		} else if (productid == 2001) {
			return 3;
		} else if (productid == 2003) {
			return 4;
		} else if (productid == 2004) {
			return 5;
		} else if (productid == 2005) {
			return 6;
		} else if (productid == 2006) {
			return 7;
		} else if (productid == 2007) {
			return 8;
		} else if (productid == 2008) {
			return 9;
		} else if (productid == 2002) {
			return 10;
		}
		return -1;

	}

	/**
	 * Gives an int price for each index from a table kept apart from the Pay price strings; for
	 * example, index 8 gives 648 and index 3 gives 6. Anything outside 0 to 10 gives -1.
	 */
	public static int getPriceFormProductId(int productid) {
		if (productid == 0) {
			return 30;
		} else if (productid == 1) {
			return 68;
		} else if (productid == 2) {
			return 198;
		} else if (productid == 3) {
			return 6;
		} else if (productid == 4) {
			return 68;
		} else if (productid == 5) {
			return 98;
		} else if (productid == 6) {
			return 198;
		} else if (productid == 7) {
			return 328;
		} else if (productid == 8) {
			return 648;
		} else if (productid == 9) {
			return 1;
		} else if (productid == 10) {
			return 30;
		}
		return -1;
	}

	/**
	 * Codes do not follow index order: indexes 3 to 9 take 2001 and then 2003 to 2008, and index
	 * 10 takes 2002. getPayFormProductid calls this only inside a matched branch, so it never
	 * receives the -1 fallback.
	 */
	public static int returnProductId(int productid) {
		if (productid == 0) {
			return 1001;
		} else if (productid == 1) {
			return 1002;
		} else if (productid == 2) {
			return 1003;
		} else if (productid == 3) {
			return 2001;
		} else if (productid == 4) {
			return 2003;
		} else if (productid == 5) {
			return 2004;
		} else if (productid == 6) {
			return 2005;
		} else if (productid == 7) {
			return 2006;
		} else if (productid == 8) {
			return 2007;
		} else if (productid == 9) {
			return 2008;
		} else if (productid == 10) {
			return 2002;
		}
		return -1;
	}
}
