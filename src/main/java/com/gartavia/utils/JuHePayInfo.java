/*
 * Order handed to doChannelPay. In PayTest the order id travels as the purchase's developer
 * payload and keys the credit, and the credited amount comes from the product's registered price
 * even when productPrice is unset.
 */
package com.gartavia.utils;

/** One order, filled by the game. */
public class JuHePayInfo {
	private String juHeOrderId;
	private String productId;
	private String productPrice;

	public String getJuHeOrderId() { return juHeOrderId; }
	public void setJuHeOrderId(String juHeOrderId) { this.juHeOrderId = juHeOrderId; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductPrice() { return productPrice; }
	public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
}
