package com.dorlanex.handyNote.resource;

import android.content.Context;

import com.dorlanex.core.resources.ProductManager;
import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;

/**
 * What a launcher screen shows: the product ads of the flipper, the resource packages of the
 * gallery, the products and the centre background.
 */
public interface IGUI {

	ProductAd[] getProductAds();

	ResourceAd[] getResourceAds();

	Product[] getProducts();

	int getCenterBg();

	/** A resource package, opened when installed, else shown in the app's store. */
	class ResourceAd extends ProductManager.ProductBean {
		private final boolean free;

		public ResourceAd(String name, int[] drawableIds, boolean free) {
			super(name, 0, ProductManager.PRODUCT_TYPE_RSPKG, free, drawableIds);
			this.free = free;
		}

		public void open(Context context) {
			ProductManager.openRsPackage(context, ResourceApplication.Instance().getAppBean().appStore, productName, free);
		}
	}

	/** A product, opened when installed, else shown in the suggested store; without one it opens nothing. */
	class ProductAd extends ProductManager.ProductBean {
		public ProductAd(String productName, int[] drawableIds, boolean free) {
			super(productName, 0, ProductManager.PRODUCT_TYPE_APP, free, drawableIds);
		}

		public void open(Context context) {
			String pName = ProductManager.getInstalledPackageName(context, productName);
			if (!StringUtils.isNull(pName) && ProductManager.openProduct(context, pName))
				return;
			String[] sames = getSuggestedStoreAndPackageName(context, ResourceApplication.Instance().getAppBean().appStore);
			if (sames != null)
				AppHelper.goAppStore(context, sames[1], sames[0]);
		}
	}

	class Product extends ProductManager.ProductBean {
		public Product(String productName, int versionCode, int[] drawableIds) {
			super(productName, versionCode, ProductManager.PRODUCT_TYPE_APP, false, drawableIds);
		}
	}
}
