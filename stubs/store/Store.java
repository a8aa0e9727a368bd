/*
 * Stand-in for the app store's billing service (no billing library is served here and no store is
 * reached). It answers unpaid every time: a purchase is never completed and there is nothing to
 * restore. Only test code sets paid to make it confirm purchases and restores.
 */
package store;

import android.app.Activity;
import android.content.Context;

public class Store {
    /**
     * What the store answers. Set only by test code; nothing in the app writes it.
     */
    public static boolean paid = false;

    /**
     * Receives the store's answer: true when the product is paid for.
     */
    public interface Answer {
        void onAnswer(boolean paid);
    }

    /**
     * Asks the store to sell the product to the user.
     */
    public static void buy(Activity activity, String product, Answer answer) {
        answer.onAnswer(paid);
    }

    /**
     * Asks the store whether the user has bought the product before.
     */
    public static void restore(Context context, String product, Answer answer) {
        answer.onAnswer(paid);
    }
}
