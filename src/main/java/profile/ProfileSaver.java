package profile;

import androidx.fragment.app.FragmentManager;

import com.ralvodor.shefit.R;

import data.UserProfile;
import prefs.PreferenceStore;
import repository.ProfileRepository;

/** Saves the questionnaire's profile under the given name, through the screen's settings. */
public class ProfileSaver {

    public void save(String name, FragmentManager manager, UserProfile profile) {
        profile.setName(name);
        new ProfileRepository(new PreferenceStore(manager.findFragmentById(R.id.root_fragment).requireContext())).save(profile);
    }
}
