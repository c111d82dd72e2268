// Stand-in for NCalendar's DateChangeBehavior: why the chosen day changed.
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, API
}
