package app.almanac.model;

import com.contrarywind.interfaces.IPickerViewData;

 /**
  * Calendar entry exposed through IPickerViewData, where getPickerViewText() returns the title.
  */
 public class AlmanacEntry implements IPickerViewData {

     private String title;
     private String subtitle;
     private String lunarDate;
     private String solarDate;
     private int weekday;
     private int priority;

     public AlmanacEntry(
             long startOffset,
             long endOffset,
             String title,
             String subtitle,
             String lunarDate,
             String solarDate,
             int weekday,
             int priority,
             int AllDay
     ) {
         this.title = title;
         this.subtitle = subtitle;
         this.lunarDate = lunarDate;
         this.solarDate = solarDate;
         this.weekday = weekday;
         this.priority = priority;
     }

     public int getPriority() {
         return priority;
     }

     public String getSubtitle() {
         return subtitle;
     }

     /**
      * 获取标题
      */
     @Override
     public String getPickerViewText() {
         return title;
     }

     public int getWeekday() {
         return weekday;
     }

     public String getSolarDate() {
         return solarDate;
     }

     public String getLunarDate() {
         return lunarDate;
     }
 
     /** As a birthplace row of the true-solar-time table: name, longitude, latitude, offset. */
     public String getName() {
         return getPickerViewText();
     }

     /** Index of the province in the picker. */
     public int getDevIndex() {
         return weekday;
     }

     /** Index of the city within its province. */
     public int getProvinceIndex() {
         return priority;
     }

     public String getLongitude() {
         return subtitle;
     }

     public String getLatitude() {
         return lunarDate;
     }

     /** True-solar-time offset of the place. */
     public String getAhead() {
         return solarDate;
     }
 }
