// Stand-in for Google Play billing's Inventory: the owned purchases by sku.
package com.es.billing.google;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Inventory extends LinkedHashMap<String, Purchase> {
	public List<String> getAllOwnedSkus() { return new ArrayList<>(keySet()); }
	public Purchase getPurchase(String sku) { return get(sku); }
}
