// Stand-in for androidx.navigation.Navigation (minified c.q.m): b(View) = findNavController(View).
package c.q;

import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class m {
    public static NavController b(View view) { return Navigation.findNavController(view); }
}
