package dormezo.someshagra01.dormezo;

/**
 * Stores the "Tricks" subscription once it succeeds, as DealsSubscriptionCallback does for "Deals".
 */
class SubscribeTricksListener extends DealsSubscriptionCallback {

    SubscribeTricksListener(final MainActivity activity) {
        super(activity, "Tricks");
    }
}
