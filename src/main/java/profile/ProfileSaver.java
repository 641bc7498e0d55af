package profile;

import androidx.fragment.app.FragmentManager;

import com.ralvodor.shefit.R;

import data.UserProfile;
import prefs.PreferenceStore;
import repository.ProfileRepository;

/**
 * Saves the questionnaire's profile, with the name typed in it, through the screen's settings. The
 * access token it is handed with it is kept by AuthHelper and not stored in the profile.
 */
public class ProfileSaver {

    public void save(String token, FragmentManager manager, UserProfile profile) {
        new ProfileRepository(new PreferenceStore(manager.findFragmentById(R.id.root_fragment).requireContext())).save(profile);
    }
}
