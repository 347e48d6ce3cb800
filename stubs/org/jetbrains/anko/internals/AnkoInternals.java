// Stand-in for Anko's internals (not served): starts the activity with the pairs as extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import kotlin.Pair;

public class AnkoInternals {
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            // Other value types are silently dropped here, while Anko puts many more types and
            // throws on unsupported ones.
            if (value instanceof Integer) {
                intent.putExtra(param.getFirst(), (int) (Integer) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(param.getFirst(), (Parcelable) value);
            } else if (value instanceof String) {
                intent.putExtra(param.getFirst(), (String) value);
            }
        }
        ctx.startActivity(intent);
    }
}
