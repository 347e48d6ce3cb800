// Stand-in for the billing service, which can't be had here: every purchase answers unpaid.
package billing;

import android.app.Activity;

public class BillingService {
    public static boolean pay(Activity activity, String product) {
        return false;
    }
}
