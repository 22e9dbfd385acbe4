package dormezo.someshagra01.dormezo;

/**
 * Stores the "Cashback" subscription once it succeeds, as DealsSubscriptionCallback does for "Deals".
 */
class SubscribeCashbackListener extends DealsSubscriptionCallback {

    SubscribeCashbackListener(final MainActivity activity) {
        super(activity, "Cashback");
    }
}
