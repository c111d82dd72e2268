// Stand-in for NCalendar's DateChangeBehavior (minified e.n.e.e_2): why the chosen day changed.
package e.n.e;

public enum e_2 {
    INITIALIZE, CLICK, PAGE, API
}
