/*
 * Builds an AlmanacInfo through BaziCalculator on each loadChart call, stores it in chart, and
 * returns it.
 */
package app.ui.elrevan;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;

public class ElrevanViewModel extends ViewModel {
    public AlmanacInfo chart;
    public AlmanacInfo loadChart(Context context) {
        this.chart = new BaziCalculator().buildChart(context);
        return this.chart;
    }
}
