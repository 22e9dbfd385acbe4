package dormezo.someshagra01.dormezo;

/**
 * Stores the "Coupons" subscription once it succeeds, as DealsSubscriptionCallback does for "Deals".
 */
class SubscribeCouponsListener extends DealsSubscriptionCallback {

    SubscribeCouponsListener(final MainActivity activity) {
        super(activity, "Coupons");
    }
}
