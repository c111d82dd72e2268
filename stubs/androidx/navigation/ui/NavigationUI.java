// Stand-in for androidx.navigation.ui.NavigationUI: the activity title follows the destination's label; the bottom
// navigation navigates on item taps and checks the item of the shown destination.
package androidx.navigation.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class NavigationUI {
    public static void setupActionBarWithNavController(final AppCompatActivity activity, NavController navController,
                                                       AppBarConfiguration configuration) {
        navController.addOnDestinationChangedListener((c, id, label) -> { if (label != null) activity.setTitle(label); });
    }

    public static void setupWithNavController(final BottomNavigationView view, final NavController navController) {
        view.setOnItemSelectedListener(item -> {
            if (item.getItemId() != navController.getCurrentDestinationId()) navController.navigate(item.getItemId(), true);
            return item.getItemId() == navController.getCurrentDestinationId();
        });
        navController.addOnDestinationChangedListener((c, id, label) -> view.setSelectedItemId(id));
    }
}
