/*
 * Turns profile values kept in a PreferenceStore into option lists for the profile screen and into
 * a UserProfile. Each build method creates the full list of choices and marks the stored value
 * with a boolean flag, which is done, pinned, hidden or enabled depending on the type. pushToView
 * then finds the marked entry with the matching selected method and passes it to the ProfileSink
 * as text. Missing preferences fall back to defaults, and every method that reads a missing unit
 * writes the default back to the store.
 */
package app.profile;

import app.helpers.LocalizedStrings;
import app.helpers.Units;

import app.response.Badge;
import app.response.BadgeHolder;
import app.response.BadgeList;
import app.response.Counter;
import app.response.CounterList;
import app.response.Note;
import app.response.NoteList;
import app.response.Progress;
import app.response.ProgressList;
import app.response.Rating;
import app.response.Title;

import prefs.PreferenceStore;
import data.UserProfile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.TimeZone;

public class ProfileOptions {
    private PreferenceStore prefs;
    private ProfileSink view;

    public ProfileOptions(ProfileSink view,        PreferenceStore prefs) {
        this.view = view;
        this.prefs = prefs;
    }

    /**
     * Returns the count of the first item marked done, or an empty string when none is, for
     * example when the stored age is outside 10 to 99.
     */
    private String selectedAge(Object record) {

        ProgressList list = (ProgressList) record;
        for (int i = 0; i < list.getItems().size(); i++) {
            Progress item = list.getItems().get(i);
            if (item.isDone()) {
                return String.valueOf(item.getCount());
            }
        }
        return "";
    }

    /**
     * Returns the body of the first pinned note; bodies are localized labels, so the view gets
     * display text rather than the stored code.
     */
    private String selectedGender(Object record) {

        NoteList list = (NoteList) record;
        for (int i = 0; i < list.getNotes().size(); i++) {
            Note item = list.getNotes().get(i);
            if (item.isPinned()) {
                return item.getBody();
            }
        }
        return "";
    }

    /**
     * Returns the rank of the first counter with the hidden flag, which the weight builders use to
     * mark the stored weight.
     */
    private String selectedWeight(Object record) {

        CounterList list = (CounterList) record;
        for (int i = 0; i < list.getCounters().size(); i++) {
            Counter item = list.getCounters().get(i);
            if (item.isHidden()) {
                return String.valueOf(item.getRank());
            }
        }
        return "";
    }

    /**
     * workLevel defaults to 0 when it is not stored.
     */
    private Rating loadActivityLevel() {

        int level = prefs.getInt("workLevel", 0);

        Rating rating = new Rating();
        rating.setScore(level);
        return rating;
    }

    public ProgressList buildAgeOptions() {

        String age2 = prefs.getString("age");
        if (age2 == null) {
            age2 = "18";
        }
        ProgressList options = new ProgressList();
        ArrayList<Progress> list = new ArrayList<Progress>();
        // Offers ages 10 to 99, 90 entries, with 18 marked when nothing is stored; age2 is parsed
        // on each pass, so a stored value that is not an integer throws NumberFormatException.
        for (int i = 10; i < 100; i++) {

            Progress opt = new Progress();
            opt.setCount(i);

            if (i == Integer.valueOf(age2)) {
                opt.setDone(true);
            } else {
                opt.setDone(false);
            }
            list.add(opt);
        }

        options.setItems(list);
        return options;
    }

    /**
     * Defaults to female when nothing is stored; a stored value other than male, female or other
     * leaves no option pinned.
     */
    public NoteList buildGenderOptions() {

        String gender2 = prefs.getString("gender");
        if (gender2 == null) {
            gender2 = "female";
        }

        NoteList options = new NoteList();
        ArrayList<Note> list = new ArrayList<Note>();
        Note option1 = new Note();
        option1.setBody(LocalizedStrings.get("male"));

        // The stored gender is the option's code, whatever the language of its label.
        if ("male".equals(gender2)) {
            option1.setPinned(true);
        } else {
            option1.setPinned(false);
        }
        list.add(option1);

        Note option2 = new Note();
        option2.setBody(LocalizedStrings.get("female"));
        if ("female".equals(gender2)) {
            option2.setPinned(true);
        } else {
            option2.setPinned(false);
        }
        list.add(option2);

        Note option3 = new Note();
        option3.setBody(LocalizedStrings.get("other"));
        if ("other".equals(gender2)) {
            option3.setPinned(true);
        } else {
            option3.setPinned(false);
        }
        list.add(option3);
        options.setNotes(list);

        return options;
    }

    public BadgeHolder buildUnitOptions() {

        String unit2 = prefs.getString("unit");
        if (unit2 == null) {
            unit2 = Units.getDefault();
            prefs.putString("unit", unit2);
        }

        BadgeHolder options = new BadgeHolder();
        BadgeList list = new BadgeList();
        ArrayList<Badge> aList = new ArrayList<Badge>();
        Badge option1 = new Badge();
        option1.setLabel("KG");

        // Labels are compared lowercased, so KG matches a stored kg and LB matches lb; any other
        // stored value enables neither.
        if (option1.getLabel().toLowerCase().equals(unit2)) {
            option1.setEnabled(true);
        } else {
            option1.setEnabled(false);
        }
        aList.add(option1);

        Badge option2 = new Badge();
        option2.setLabel("LB");
        if (option2.getLabel().toLowerCase().equals(unit2)) {
            option2.setEnabled(true);
        } else {
            option2.setEnabled(false);
        }
        aList.add(option2);
        list.setBadges(aList);
        options.setBadgeList(list);
        return options;
    }

    public CounterList buildWeightOptions() {

        String unit2 = prefs.getString("unit");
        String weight2 = prefs.getString("weight2");
        if (unit2 == null) {
            unit2 = Units.getDefault();
            prefs.putString("unit", unit2);
        }
        if (weight2 == null) {
            weight2 = "70";
        }

        int range;
        // Any unit other than exactly kg takes this branch. divide with HALF_UP keeps the scale of
        // weight2, so a stored 70 becomes 154 (70 / 0.45359237 = 154.32) and 70.5 becomes 155.4.
        if (!unit2.equals("kg")) {
            range = 440;
            BigDecimal weightBD2 = new BigDecimal(weight2);
            BigDecimal one2 = new BigDecimal("0.45359237");
            BigDecimal calc2 = weightBD2.divide(one2, RoundingMode.HALF_UP);
            weight2 = calc2.toString();
        } else {
            range = 200;
        }

        // Parsing and rounding give a whole number to match against: 155.4 becomes 155, and a
        // kilogram value of 70.6 becomes 71.
        float cumulative = Float.parseFloat(weight2);
        weight2 = String.valueOf(Math.round(cumulative));

        CounterList options = new CounterList();
        ArrayList<Counter> list = new ArrayList<Counter>();
        // Covers weights 20 up to range minus 1, which is 180 entries for kg and 420 otherwise; a
        // value outside that marks nothing, and selectedWeight then returns an empty string.
        for (int i = 20; i < range; i++) {

            Counter opt = new Counter();
            opt.setRank(i);

            if (i == Integer.valueOf(weight2)) {
                opt.setHidden(true);
            } else {
                opt.setHidden(false);
            }
            list.add(opt);
        }
        options.setCounters(list);
        return options;
    }

    /**
     * Same steps as buildWeightOptions but reading weight2_target, so the target and current
     * weight share the same unit handling and range.
     */
    public CounterList buildTargetWeightOptions() {

        String unit2 = prefs.getString("unit");
        String weight2 = prefs.getString("weight2_target");
        if (unit2 == null) {
            unit2 = Units.getDefault();
            prefs.putString("unit", unit2);
        }
        if (weight2 == null) {
            weight2 = "70";
        }

        int range;
        if (!unit2.equals("kg")) {
            range = 440;
            BigDecimal weightBD2 = new BigDecimal(weight2);
            BigDecimal one2 = new BigDecimal("0.45359237");
            BigDecimal calc2 = weightBD2.divide(one2, RoundingMode.HALF_UP);
            weight2 = calc2.toString();
        } else {
            range = 200;
        }
        float cumulative = Float.parseFloat(weight2);
        weight2 = String.valueOf(Math.round(cumulative));

        CounterList options = new CounterList();
        ArrayList<Counter> list = new ArrayList<Counter>();
        for (int i = 20; i < range; i++) {

            Counter opt = new Counter();
            opt.setRank(i);
            if (i == Integer.valueOf(weight2)) {
                opt.setHidden(true);
            } else {
                opt.setHidden(false);
            }
            list.add(opt);
        }
        options.setCounters(list);
        return options;
    }

    /**
     * An unset name becomes an empty string, never null.
     */
    public Title buildNameOption() {

        String name2 = prefs.getString("nameUser");
        if (name2 == null) {
            name2 = "";
        }

        Title option = new Title();
        option.setText(name2);
        return option;
    }

    /**
     * Builds every list only to read back its marked entry; the weight builders may write a
     * default unit to the store as a side effect.
     */
    public void pushToView() {

        NoteList gender = buildGenderOptions();
        view.setGender(selectedGender(gender));

        ProgressList age = buildAgeOptions();
        view.setAge(selectedAge(age));

        CounterList weight = buildWeightOptions();
        view.setWeight(selectedWeight(weight));

        CounterList target_weight = buildTargetWeightOptions();
        view.setTargetWeight(selectedWeight(target_weight));

        Title name = buildNameOption();
        view.setName(name.getText());

        Rating rating = loadActivityLevel();
        view.setActivityLevel(rating.getScore());

    }

    public UserProfile buildProfile() {

        UserProfile profile = new UserProfile();
        // sex is true only for a stored gender of exactly male; a missing or any other value gives
        // gender 0.
        boolean sex = false;
        if (prefs.getString("gender") != null) {
            if (prefs.getString("gender").equals("male")) {
                sex = true;
            }
        }

        int age = 18;
        if (prefs.getString("age") != null) {
            // A stored age that is not an integer throws NumberFormatException here.
            age = Integer.valueOf(prefs.getString("age"));
        }

        int lbs = 70;
        if (prefs.getString("weight2") != null) {
            String sw = prefs.getString("weight2");
            float cumulative = Float.parseFloat(sw);
            // Rounds the stored weight, so 70.6 gives 71; with nothing stored it stays 70.
            lbs = Math.round(cumulative);
        }

        int kgs;

        String unit = prefs.getString("unit");
        if (unit == null) {
            unit = Units.getDefault();
            prefs.putString("unit", unit);
        }

        // lbs holds the stored weight2 rounded, and weight2 is in kilograms whatever the unit
        // (GeneralUnitsFragment converts pounds before storing), so it is the weight as it is.
        kgs = lbs;

        Rating rating = loadActivityLevel();
        int level = rating.getScore();
        String name = buildNameOption().getText();

        profile.setGender(sex ? 1 : 0);
        profile.setName(name);
        profile.setAge(age);
        profile.setWeight(kgs);
        profile.setUnit(unit);
        profile.setFactor(1.1);
        // This second setUnit call gives the profile its length unit.
        profile.setUnit("m");
        profile.setActivityLevel(level);
        // Uses the device's default time zone ID at the moment of the call.
        profile.setTimeZone(TimeZone.getDefault().getID());
        return profile;
    }
}
