/*
 * Reports whether the application's current configuration locale has the country code CN, read
 * through the AppHolder singleton.
 */
package app.locale;

import core.AppHolder;
import sync.Lock;

public abstract class LocaleUtils {

    public static final Lock lock = new Lock();

    public static boolean isChinaLocale() {
        AppHolder holder = AppHolder.INSTANCE;
        return holder.getApplication().getResources().getConfiguration().locale.getCountry().equals("CN");
    }
}
