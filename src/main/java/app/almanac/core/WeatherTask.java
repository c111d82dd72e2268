package app.almanac.core;

import org.json.JSONObject;

/** Weather forecast (AMap weatherInfo, extensions=all): hands the "forecasts" array to ResultCallback.onJsonArray. */
public class WeatherTask extends RegeoTask {
    public WeatherTask(String url) {
        super(url);
    }

    @Override
    protected void deliver(JSONObject answer) throws Exception {
        callback.onJsonArray(answer.getJSONArray("forecasts"));
    }
}
