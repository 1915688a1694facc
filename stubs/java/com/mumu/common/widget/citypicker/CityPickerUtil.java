/* Stand-in for the city picker helper of the com.mumu.common library, which no registry serves. Its one caller
 * (the old EditUserInfoActivity) asks it to load the province data and opens no picker, so it holds none. */
package com.mumu.common.widget.citypicker;

import android.content.Context;

public class CityPickerUtil {

    private static final CityPickerUtil INSTANCE = new CityPickerUtil();

    public static CityPickerUtil getInstance() {
        return INSTANCE;
    }

    public void initProvinceDatas(Context context) {
    }
}
