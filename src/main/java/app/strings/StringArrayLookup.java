/*
 * Looks up a string by 1-based position in the array resource whose id is held in
 * AddPaymentCardViewModel.stringArrayId.
 */
package app.strings;

import android.content.Context;
import payment.AddPaymentCardViewModel;

public class StringArrayLookup {
    public static String getStringAt(Context context, int index) {
        String[] stringsArray =
                context.getResources().getStringArray(AddPaymentCardViewModel.stringArrayId);
        // Indexes below 1 or above the length return null, so a three-entry array accepts 1 to 3.
        if (index > stringsArray.length || index < 1) {
            return null;
        }
        return stringsArray[index - 1]; // index is 1-based
    }
}
