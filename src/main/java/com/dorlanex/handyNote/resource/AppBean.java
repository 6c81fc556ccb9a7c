package com.dorlanex.handyNote.resource;

import com.dorlanex.core.resources.ProductManager;

/**
 * This app's settings: its store and the products it works with (one install button each, three
 * at most).
 */
public class AppBean {

	public String appStore = ProductManager.APPSTORES[0];

	private final SupportedProduct[] supportedProducts = {
			new SupportedProduct(ProductManager.PRODUCT_HandyNote, 300, false),
			new SupportedProduct(ProductManager.PRODUCT_NotesOnLife, 300, false),
			new SupportedProduct(ProductManager.PRODUCT_HandyAlbum, 300, false) };

	public SupportedProduct[] getSupportedProducts() {
		return supportedProducts;
	}

	public static class SupportedProduct {
		public String productName;
		public int versionCode;
		public boolean bDisable;

		public SupportedProduct(String productName, int versionCode, boolean bDisable) {
			this.productName = productName;
			this.versionCode = versionCode;
			this.bDisable = bDisable;
		}

		/**
		 * The free edition of the product, at the same version, or null when it has none.
		 */
		public SupportedProduct getFreeProduct() {
			String free = ProductManager.FREE_PRODUCT_MAP.get(productName);
			return free == null ? null : new SupportedProduct(free, versionCode, bDisable);
		}
	}
}
