package com.galrelor.domain.pos.util;

import android.text.Html;

import app.lorrenor.client.DateFormats;

import com.weldaza.fma.feature.profile.presentation.mapper.UserNameMapperKt;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.FeedUpdate;
import com.galrelor.android.api.sales.model.pos.GiftCardImageSize;
import com.galrelor.android.api.sales.model.pos.ITemplatedItem;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartItem;
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer;
import com.galrelor.android.api.sales.model.pos.catalog.ItemMetadata;
import com.galrelor.android.api.sales.model.pos.catalog.ItemMetadataRule;
import com.galrelor.android.api.sales.model.pos.catalog.ItemMetadataTemplate;
import com.galrelor.android.api.sales.model.pos.catalog.ItemOption;
import com.galrelor.android.api.sales.model.pos.catalog.ItemOptionItem;
import com.galrelor.android.api.sales.model.pos.catalog.ItemRule;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.AppointmentType;
import com.galrelor.domain.Location;
import com.galrelor.domain.TimeRange;
import com.galrelor.domain.dataModels.GiftCardViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CartItemUtil {
    /**
     * KoinJavaComponent.inject returns a Lazy, so the lookup runs only on the first getMbAuth()
     * call.
     */
    private static final Lazy<MBAuthWrapper> mbAuth = KoinJavaComponent.inject(MBAuthWrapper.class);

    static private MBAuthWrapper getMbAuth()
    {
        return mbAuth.getValue();
    }

    public static AppointmentSearchDefinition buildSearchDefinition(AppointmentType appointmentType, TimeRange timeRange, Location location) {
        AppointmentSearchDefinition searchDefinition = new AppointmentSearchDefinition();
        searchDefinition.setStart(DateFormats.apiFormatter.format(timeRange.getStartAsCalendar()));
        searchDefinition.setEnd(DateFormats.apiFormatter.format(timeRange.getEndAsCalendar()));
        // The staff member is the first one available at the range's start time.
        searchDefinition.setStaffId(appointmentType.getFirstAvailableStaffForTime(timeRange.getStartAsCalendar()).getId());
        searchDefinition.setLocationId(location.getSiteLocationId());
        searchDefinition.setSessionTypeId(appointmentType.getId());
        return searchDefinition;
    }

    public static CartItem createCartItem(CatalogItem item) {
        CartItem ci = new CartItem();
        ci.setItem(item);
        return ci;
    }

    public static CartItem[] createCartItems(CatalogItem[] items) {
        // A null input gives null and an empty input gives an empty array. Each element wraps the
        // catalog item at the same index.
        if (items == null) {
            return null;
        }

        CartItem[] cartItems = new CartItem[items.length];
        for (int i = 0; i < items.length; i++) {
            cartItems[i] = new CartItem();
            cartItems[i].setItem(items[i]);
        }

        return cartItems;
    }

    public static CartItem[] createCartItems(ArrayList<CatalogItem> items) {
        if (items == null) {
            return null;
        }

        CartItem[] cartItems = new CartItem[items.size()];
        for (int i = 0; i < items.size(); i++) {
            cartItems[i] = new CartItem();
            cartItems[i].setItem(items.get(i));
        }

        return cartItems;
    }

    public static boolean doesLocationHaveGiftCards(CatalogItem[] catalogItems, int locationId) {
        for (ITemplatedItem item : catalogItems) {
            ItemRule locationRestrictionRule = null;
            for (ItemRule rule : item.getRules()) {
                if (rule.getRule().equalsIgnoreCase("LocationRestrictions")) {
                    locationRestrictionRule = rule;
                    break;
                }
            }

            if (locationRestrictionRule != null) {
                // Same matching as isGiftCardSoldAtLocation, applied to each item. The method
                // returns true on the first item that matches, and a null array throws
                // NullPointerException.
                if (locationRestrictionRule.getValues().length == 1 &&
                        locationRestrictionRule.getValues()[0].trim().equalsIgnoreCase("98"))
                    return true;

                for (String id : locationRestrictionRule.getValues()) {
                    if (locationId == Integer.parseInt(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean doesPackageHaveGiftCards(CatalogPackage catalogPackage) {
        if (catalogPackage != null) {
            for (CatalogItem item : catalogPackage.getItems()) {
                // This comparison is case-sensitive, unlike the "GiftCard" check in
                // getGiftCardCartItems.
                if ("GiftCard".equals(item.getType())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Grab the primary information from a catalog item like its display name, with salePrice or Online
     * depending on the gift card amount set, and discount price (if it has one)
     * @param item the catalog item to use
     * @param giftCardAmount the amount to remove from the price
     * @return the populated CartItemInfo object describing <code>item</code>
     */
    public static CartItemInfo getCartItemInfo(CatalogItem item, BigDecimal giftCardAmount) {
        CartItemInfo info = new CartItemInfo();

        // grab the name information
        info.originalPrice = BigDecimal.ZERO;
        info.discountPrice = null;
        info.isDiscountedFromGc = false;
        info.name = Html.fromHtml(item.getName().trim()).toString();

        // if we have a positive gift card amount and the item has a sale price, then the price of the item will be
        // the sale price minus the gift card amount. Otherwise, it will be whatever the pricing metadata says.
        if (giftCardAmount.compareTo(BigDecimal.ZERO) <= 0 || item.getSalePrice().compareTo(BigDecimal.ZERO) == 0) {
            // get original and discount price from the pricing template
            info.originalPrice = getItemOnlinePrice(item);
            // This is null when the pricing template has no "Discount" key, which leaves
            // hasDiscountPrice false below.
            info.discountPrice = getItemDiscountPrice(item);
        }
        else {
            if (giftCardAmount.compareTo(BigDecimal.ZERO) > 0) {
                info.originalPrice = item.getSalePrice();
                info.discountPrice = info.originalPrice.subtract(giftCardAmount).max(BigDecimal.ZERO);
                info.isDiscountedFromGc = (info.discountPrice.compareTo(info.originalPrice) < 0);
            }
        }

        // hasDiscountPrice is true for any non-null discount, even one equal to the original
        // price. isDiscounted is true only when the discount is strictly lower. compareTo is used,
        // so 50 and 50.00 count as equal.
        if (info.discountPrice != null) {
            info.hasDiscountPrice = true;
            info.isDiscounted = (info.discountPrice.compareTo(info.originalPrice) < 0);
        }
        else {
            info.hasDiscountPrice = false;
            info.isDiscounted = false;
        }

        return info;
    }

    /**
     * Convenience method to get clean list of catalog items out of CatalogFeedResponse
     *
     * @param feedResponse the CatalogFeedResponse
     * @return a list of CatalogItems
     */
    public static List<CatalogItem> getCatalogItemsFromCatalogFeedResponse(CatalogFeedResponse feedResponse) {
        List<CatalogItem> catalogItemList = new ArrayList<>();
        if (feedResponse != null) {
            for (CatalogItemOrPackageContainer i : feedResponse.getItems()) {
                // Package containers have no item and are skipped. The result is never null.
                if (i.getItem() != null) {
                    catalogItemList.add(i.getItem());
                }
            }
        }

        return catalogItemList;
    }

    /**
     * Get a list of gift cards from a list of CatalogItems
     *
     * @param purchaseableItems the list of CatalogItems
     * @return a list of CatalogItems that are gift cards
     */
    public static CatalogItem[] getGiftCardCartItems(CatalogItem[] purchaseableItems) {
        List<CatalogItem> giftCardCartItems = new ArrayList<>();

        if (purchaseableItems != null && purchaseableItems.length > 0) {
            for (CatalogItem ci : purchaseableItems) {
                // The type match ignores case. A null or empty input gives an empty array, never
                // null.
                if (ci.getType().equalsIgnoreCase("GiftCard")) {
                    giftCardCartItems.add(ci);
                }
            }
        }

        return giftCardCartItems.toArray(new CatalogItem[giftCardCartItems.size()]);
    }

    /**
     * Get the credit amount an individual gift card is for
     *
     * @param purchasableItem the individual gift card CatalogItem
     * @return the credit amount from its metadata template
     */
    public static BigDecimal getGiftCardCreditAmount(CatalogItem purchasableItem) {
        ItemMetadataTemplate giftCardTemplate = getTemplateFromPurchaseItem(purchasableItem, "GiftCard");
        String creditAmount = getValueFromTemplate(giftCardTemplate, "Credit");
        // A missing template or "Credit" key gives zero.
        return parseMetadataBigDecimal(creditAmount);
    }

    /**
     * Get the image names from a gift card image layout ID, which is a CartItem option
     *
     * @param cartItem the individual gift card CartItem
     * @return a list of image names
     */
    public static List<String> getGiftCardImageNames(CartItem cartItem) {
        List<String> giftCardImageNames = new ArrayList<>();

        ItemOption[] options = cartItem.getItem().getOptions();
        if (options != null) {
            for (ItemOption option : options) {
                // Only the first "GiftCardLayoutId" option is read. If it has no items, the result
                // is an empty list.
                if (option.getMetadataType().equalsIgnoreCase("GiftCardLayoutId")) {
                    if (option.getItems() != null) {
                        ItemOptionItem[] images = option.getItems();
                        for (ItemOptionItem image : images) {
                            giftCardImageNames.add(image.getName());
                        }
                    }

                    // exit early if we've found our image names
                    break;
                }
            }
        }

        return giftCardImageNames;
    }

    /**
     * Get the image URLs from a gift card image layout ID, which is a CartItem option
     *
     * @param cartItem the individual gift card CartItem
     * @param givenSize the size of image expected (small, medium, large)
     * @return a list of image URL strings
     */
    public static List<String> getGiftCardImageUrls(CartItem cartItem, GiftCardImageSize givenSize) {
        String key;
        // Any size other than SMALL or MEDIUM, including LARGE, uses "ImageUrl". A null size
        // throws NullPointerException from the switch.
        switch (givenSize) {
            case SMALL:
                key = "ImageUrlSmall";
                break;
            case MEDIUM:
                key = "ImageUrlMedium";
                break;
            default:
                key = "ImageUrl";
                break;
        }

        List<String> giftCardImageUrls = new ArrayList<>();

        ItemOption[] options = cartItem.getItem().getOptions();
        if (options != null) {
            for (ItemOption option : options) {
                // Only the first "GiftCardLayoutId" option is read. Images without the requested
                // key are skipped, so this list can be shorter than the one from
                // getGiftCardImageNames, and positions may not line up.
                if (option.getMetadataType().equalsIgnoreCase("GiftCardLayoutId")) {
                    if (option.getItems() != null) {
                        ItemOptionItem[] images = option.getItems();
                        for (ItemOptionItem image : images) {
                            if (image.getProperties().containsKey(key)) {
                                giftCardImageUrls.add(image.getProperties().get(key));
                            }
                        }
                    }

                    // exit early if we've found our image urls
                    break;
                }
            }
        }

        return giftCardImageUrls;
    }

    /**
     * Get the currently selected image layout ID from the GiftCardLayoutId option
     *
     * @param cartItem the CartItem where the idx value is set as the currently selected option
     * @param imageNameIndex the index of the name in the options list that is currently selected
     * @return the selected layout ID, or -1 if none was found
     */
    public static int getGiftCardImageValue(CartItem cartItem, int imageNameIndex) {
        ItemOption[] options = cartItem.getItem().getOptions();
        if (options != null) {
            for (ItemOption option : options) {
                // exit early if we've found our option
                if (option.getMetadataType().equalsIgnoreCase("GiftCardLayoutId")) {
                    // imageNameIndex must be inside the option's items array, and the item's value
                    // must parse as an int. Otherwise this throws instead of returning -1.
                    if (option.getItems() != null) //if Items are present. at least we found the item
                        return Integer.parseInt(option.getItems()[imageNameIndex].getValue());
                    else
                        //Not found. Return -1;
                        return -1;
                }
            }
        }

        return -1;
    }

    /**
     * Get the discount price for a catalog item, if it has one.
     *
     * @param item the catalog item to pull the discount price from
     * @return the discount price as a BigDecimal, or null if it isn't set
     */
    static public BigDecimal getItemDiscountPrice(CatalogItem item) {
        ItemMetadataTemplate pricingTemplate = getTemplateFromPurchaseItem(item, "Pricing");
        String discountAmount = getValueFromTemplate(pricingTemplate, "Discount");
        // A missing "Discount" key gives null, unlike the Online and Retail prices, which fall
        // back to zero.
        return discountAmount == null ? null : parseMetadataBigDecimal(discountAmount);
    }

    /**
     * Get the "Online" price for a catalog item from its pricing template.
     *
     * @param item the catalog item to pull the price from
     * @return the price as a BigDecimal
     */
    static public BigDecimal getItemOnlinePrice(CatalogItem item) {
        ItemMetadataTemplate pricingTemplate = getTemplateFromPurchaseItem(item, "Pricing");
        String onlinePrice = getValueFromTemplate(pricingTemplate, "Online");
        // Never null, because a missing "Online" key parses to zero.
        return parseMetadataBigDecimal(onlinePrice);
    }

    /**
     * Get the "Retail" price for a catalog item
     *
     * @param item the catalog item to pull the price from
     * @return the price as a BigDecimal
     */
    static public BigDecimal getItemRetailPrice(CatalogItem item) {
        ItemMetadataTemplate pricingTemplate = getTemplateFromPurchaseItem(item, "Pricing");
        String retailPrice = getValueFromTemplate(pricingTemplate, "Retail");
        return parseMetadataBigDecimal(retailPrice);
    }

    /**
     * Convenience method to get the list of item or package containers out of CatalogFeedResponse
     *
     * @param feedResponse the CatalogFeedResponse
     * @return a list of CatalogItemOrPackageContainers
     */
    public static List<CatalogItemOrPackageContainer> getListFromCatalogFeedResponse(CatalogFeedResponse feedResponse) {
        List<CatalogItemOrPackageContainer> catalogItemOrPackageContainers = new ArrayList<>();
        if (feedResponse != null) {
            // A null response gives an empty list, not null.
            catalogItemOrPackageContainers.addAll(Arrays.asList(feedResponse.getItems()));
        }

        return catalogItemOrPackageContainers;
    }

    public static ItemMetadataRule[] getMetadataRulesFromTemplate(ItemMetadataTemplate template, String key) {
        if (template == null) {
            return null;
        }

        // Returns null both for a null template and for a missing key.
        for (ItemMetadata item : template.getMetadata()) {
            if (item.getKey().equalsIgnoreCase(key)) {
                return item.getRules();
            }
        }

        return null;
    }

    /**
     * Get the purchase items from a list of feed updates.
     *
     * @param requestUpdates the list of feed updates
     * @return a list of CatalogItems
     */
    public static CatalogItem[] getPurchasableItems(FeedUpdate[] requestUpdates) {
        // A null input gives null. Otherwise the output has one entry per update, in the same
        // order.
        if (requestUpdates == null) {
            return null;
        }

        CatalogItem[] purchasableItems = new CatalogItem[requestUpdates.length];
        for (int i = 0; i < requestUpdates.length; i++) {
            purchasableItems[i] = requestUpdates[i].getPurchaseItem();
        }

        return purchasableItems;
    }

    /**
     * Get the metadata template from a purchase item
     *
     * @param purchaseItem the purchase item to scan
     * @param withName the name of the template to find
     * @return an ItemMetadataTemplate, or null if none found
     */
    public static ItemMetadataTemplate getTemplateFromPurchaseItem(CatalogItem purchaseItem, String withName) {
        if (purchaseItem == null) {
            return null;
        }

        // The first template whose name matches, ignoring case, is returned.
        for (ItemMetadataTemplate template : purchaseItem.getTemplates()) {
            if (template.getName().equalsIgnoreCase(withName)) {
                return template;
            }
        }

        return null;
    }

    public static String getValueFromTemplate(ItemMetadataTemplate template, String key) {
        if (template == null) {
            return null;
        }

        // The first key match, ignoring case, wins. A null template or a missing key gives null.
        for (ItemMetadata item : template.getMetadata()) {
            if (item.getKey().equalsIgnoreCase(key)) {
                return item.getValue();
            }
        }

        return null;
    }

    /**
     * Returns whether or not a contract has any one-time items associated with it.
     *
     * @param cart The shopping cart
     * @param contract The contract added to the cart
     * @return true if there is a one-time item attached to the given contract. False otherwise
     */
    public static boolean hasOneTimeItems(Cart cart, CartPackage contract) {
        for (CartItem item : cart.getItems()) {
            for (String cartItemId : contract.getCartItems()) {
                // Items are linked to the contract by cart item id. Auto-pay items never count as
                // one-time items.
                if (cartItemId.equals(item.getId()) && !item.getItem().isAutoPayItem()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isCustomGiftCard(CatalogItem item) {
        BigDecimal onlinePrice = getItemOnlinePrice(item);
        if (onlinePrice == null) {
            onlinePrice = BigDecimal.ZERO;
        }

        // A custom gift card needs both a negative "Online" price and an editable credit amount. A
        // missing price is treated as zero, which never counts as custom.
        return onlinePrice.compareTo(BigDecimal.ZERO) < 0 && isGiftCardAmountEditable(item);
    }

    public static boolean isDeal(CatalogPackage cPackage) {
        if (cPackage != null && cPackage.isContract()) {
            String introOfferType = cPackage.getContractTemplate().getIntroOfferType();
            // A null intro offer type counts as a deal. Only the exact string "None",
            // case-sensitive, does not.
            return !"None".equals(introOfferType);
        }

        return false;
    }

    public static boolean isGiftCardAmountEditable(CatalogItem purchasableItem) {
        ItemMetadataTemplate giftCardLayoutTemplate = getTemplateFromPurchaseItem(purchasableItem, "GiftCard");
        String isEditable = getValueFromTemplate(giftCardLayoutTemplate, "CreditEditable");
        // Boolean.parseBoolean accepts "true" in any case. Anything else, or a missing key, means
        // not editable.
        return isEditable != null && Boolean.parseBoolean(isEditable);
    }

    /**
     * Checks if a gift card is sold in the current location
     *
     * @param catalogItem The gift card being checked
     * @param locationId The current location ID
     * @return True, if the gift card is sold in the current location. False otherwise
     */
    public static boolean isGiftCardSoldAtLocation(CatalogItem catalogItem, int locationId) {
        // Only the first "LocationRestrictions" rule is used, and an item with no such rule is
        // never sold at any location.
        ItemRule locRestrictionsRule = null;
        for (ItemRule rule : catalogItem.getRules()) {
            if (rule.getRule().equalsIgnoreCase("LocationRestrictions")) {
                locRestrictionsRule = rule;
                break;
            }
        }

        if (locRestrictionsRule != null) {
            // A single entry of "98" makes this return true for any locationId. Every other entry
            // must parse as an int, or Integer.parseInt throws NumberFormatException.
            if (locRestrictionsRule.getValues().length == 1 && locRestrictionsRule.getValues()[0].trim().equalsIgnoreCase("98"))
                return true;

            for (String id : locRestrictionsRule.getValues()) {
                if (locationId == Integer.parseInt(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Check to see if the payment method is a subscriber card
     *
     * @param paymentMethod the PaymentMethod to check
     * @return true if its source type is "Subscriber", false otherwise
     */
    static public boolean isSubscriberCard(PaymentMethod paymentMethod) {
        String subscriberType = paymentMethod.getValueFromSecurePaymentTemplate("SourceType");
        return "Subscriber".equals(subscriberType);
    }

    /**
     * Parse the string into a BigDecimal. Strings containing a comma are parsed with the French locale,
     * all others with the US locale.
     *
     * @param decimalString the string representation of the amount
     * @return the amount as a BigDecimal object, or zero if it can't be parsed
     */
    public static BigDecimal parseMetadataBigDecimal(String decimalString) {
        if (decimalString == null) {
            return BigDecimal.ZERO;
        }

        BigDecimal decimalValue;
        try {
            if (decimalString.contains(",")) {
                // Strings with a comma are read with French conventions and all others with US
                // ones, so "19,99" and "19.99" both give 19.99. The value passes through a double,
                // so trailing zeros are dropped: "12.50" becomes 12.5. Null or unparseable text
                // gives zero rather than an exception.
                decimalValue = BigDecimal.valueOf(DecimalFormat.getInstance(Locale.FRANCE).parse(decimalString).doubleValue());
            } else {
                decimalValue = BigDecimal.valueOf(DecimalFormat.getInstance(Locale.US).parse(decimalString).doubleValue());
            }
        } catch (ParseException e) {
            decimalValue = BigDecimal.ZERO;
        }

        return decimalValue;
    }

    static public String qq(Object s, String defaultValue) {
        // The default is used only for null. An empty string is passed through as it is.
        return (s != null) ? s.toString() : defaultValue;
    }

    public static void setGiftCardCreditAmount(CatalogItem purchasableItem, double giftCardAmount, Locale sLocale) {
        ItemMetadataTemplate giftCardTemplate = getTemplateFromPurchaseItem(purchasableItem, "GiftCard");
        // The amount is written with the caller's locale, so a French locale stores "25,00".
        // parseMetadataBigDecimal reads that back through its comma branch.
        setValueFromTemplate(giftCardTemplate, "Credit", String.format(sLocale, "%.2f", giftCardAmount));

    }

    public static CartItem setGiftCardData(GiftCardViewModel giftCardData) {
        // This writes into the item's own metadata in place and returns the same CartItem. It
        // returns null when the item has no "GiftCardLayout" template. Keys are matched
        // case-insensitively, and keys not listed here are left unchanged.
        ItemMetadataTemplate giftCardLayoutTemplate = getTemplateFromPurchaseItem(giftCardData.item.getItem(), "GiftCardLayout");
        if (giftCardLayoutTemplate == null) {
            return null;
        }

        for (ItemMetadata item : giftCardLayoutTemplate.getMetadata()) {
            if (item.getKey().equalsIgnoreCase("GiftCardMessage")) {
                item.setValue(qq(giftCardData.personalMessage, ""));
            }
            else if (item.getKey().equalsIgnoreCase("RecipientEmail")) {
                item.setValue(qq(giftCardData.emailAddress, ""));
            }
            else if (item.getKey().equalsIgnoreCase("RecipientFullName")) {
                item.setValue(qq(giftCardData.fullName, ""));
            }
            else if (item.getKey().equalsIgnoreCase("RecipientName")) {
                // The recipient name is the first space-separated word of the full name, cut to at
                // most 20 characters. A null or empty name gives "".
                String name = qq(giftCardData.fullName, "").split(" ")[0];
                item.setValue(name.substring(0, Math.min(name.length(), 20)));
            }
            else if (item.getKey().equalsIgnoreCase("Title")) {
                item.setValue(qq(giftCardData.subject, ""));
            }
            else if (item.getKey().equalsIgnoreCase("SenderName")) {
                // This resolves the injected MBAuthWrapper on first use, so Koin must be started
                // before a "SenderName" key is reached.
                String name = qq(UserNameMapperKt.fullName(getMbAuth().getUser()), "");

                // The sender name is shortened only when it is longer than 20 characters. It then
                // becomes its first word, capped at 20.
                if (name.length() > 20) {
                    name = name.split(" ")[0];
                    name = name.substring(0, Math.min(name.length(), 20));
                }

                item.setValue(name);
            }
            else if (item.getKey().equalsIgnoreCase("DeliveryDate")) {
                item.setValue(qq(DateFormats.apiFormatter.format(giftCardData.date), ""));
            }
            else if (item.getKey().equalsIgnoreCase("GiftCardLayoutId")) {
                // Layout id "1" is used when none was chosen.
                item.setValue(qq(giftCardData.giftCardLayoutId, "1"));
            }
        }

        return giftCardData.item;
    }

    public static void setValueFromTemplate(ItemMetadataTemplate template, String key, String value) {
        if (template == null) {
            return;
        }

        for (ItemMetadata item : template.getMetadata()) {
            // Only the first matching key is set. If no key matches, nothing is added.
            if (item.getKey().equalsIgnoreCase(key)) {
                item.setValue(value);
                break;
            }
        }
    }

    /**
     * Returns whether or not a contract has any one-time items associated with it.
     *
     * @param contract The contract being checked
     * @return true if there is a one-time item attached to the given contract. False otherwise
     */
    public static boolean hasOneTimeItems(CatalogPackage contract) {
        if (contract != null && contract.isContract()) {
            for (CatalogItem item : contract.getItems()) {
                // Only contracts are checked, so a null or non-contract package gives false.
                if (!item.isAutoPayItem()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * These fields are filled by getCartItemInfo. discountPrice stays null when there is no
     * discount.
     */
    static public class CartItemInfo {
        public String name;
        public BigDecimal originalPrice;
        public BigDecimal discountPrice;
        public boolean hasDiscountPrice;
        public boolean isDiscounted;
        public boolean isDiscountedFromGc;
    }
}
