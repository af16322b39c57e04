package dorberel.com.diablortip.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * HomeFragment's ViewModel. The runes come from BaseDataParser, so it holds nothing yet.
 */
public class HomeViewModel extends ViewModel {
}
