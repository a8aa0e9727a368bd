/*
 * Shows the pro purchase screen and sends purchase and restore requests to the store. Start and
 * StartCompletedAll open the same screen, and the "completedAll" extra picks the offer text in
 * onCreate. The buy button calls Store.buy; its answer either stores pro, confirms and closes the
 * screen, or only tells the user that the purchase was not completed. Check runs the same answer
 * pattern through Store.restore without opening any screen.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import store.Store;
import taltelin.mlegs.classes.Money;
import taltelin.mlegs.helpers.Utils;

/**
 * The purchase screen of the pro version. Pro is stored only when the store confirms the purchase.
 */
public class Money2 extends AppCompatActivity {
    /**
     * One product id serves both buy and restore, so a restore looks up the same product that buy
     * sold.
     */
    private static final String PRO_PRODUCT = "pro";

    public static void Start(Activity activity){
        activity.startActivity(new Intent(activity, Money2.class));
    }

    /**
     * The same screen with the "all free workouts completed" offer.
     */
    public static void StartCompletedAll(Activity activity){
        Intent intent = new Intent(activity, Money2.class);
        // onCreate reads this extra with a default of false, so a plain Start shows the standard
        // pro text.
        intent.putExtra("completedAll", true);
        activity.startActivity(intent);
    }

    /**
     * Restores an earlier purchase: asks the store and tells the user what it answered.
     */
    public static void Check(final Activity activity){
        Store.restore(activity, PRO_PRODUCT, new Store.Answer() {
            @Override
            public void onAnswer(boolean paid) {
                // A false answer clears nothing: a pro state already stored stays in place.
                if (paid) Money.setProEnabled(activity);
                Utils.toast(activity, paid ? R.string.money_restored : R.string.money_not_restored);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money2);
        setTitle(R.string.money_title);
        ((TextView) findViewById(R.id.m2Text)).setText(getIntent().getBooleanExtra("completedAll", false)
                ? R.string.money_completed_all : R.string.money_pro_text);
        findViewById(R.id.m2Buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Store.buy(Money2.this, PRO_PRODUCT, new Store.Answer() {
                    @Override
                    public void onAnswer(boolean paid) {
                        if (paid) {
                            Money.setProEnabled(Money2.this);
                            Utils.toast(Money2.this, R.string.money_bought);
                            // The screen closes only on success; after a failed or cancelled
                            // purchase it stays open, so the user can press buy again.
                            finish();
                        } else Utils.toast(Money2.this, R.string.money_not_completed);
                    }
                });
            }
        });
    }
}
