package data;

/**
 * The profile that the onboarding answers build and ProfileRepository stores: name, gender, diet,
 * age, weight in kilograms, height as the height screen stored it, the units the user chose, the
 * activity and the time zone.
 */
public class UserProfile {

    private String name;
    private int gender;
    private String diet;
    private int age;
    private int weight;
    private String height;
    private String weightUnit;
    private String heightUnit;
    private double activityFactor;
    private int activityLevel;
    private String timeZone;

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSex(int sex) {
        setGender(sex);
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /** The screens give the weight's unit, then the length's: each keeps its own field. */
    public void setUnit(String unit) {
        if (unit.equals("kg") || unit.startsWith("lb")) {
            weightUnit = unit;
        } else {
            heightUnit = unit;
        }
    }

    public void setActivityFactor(double activityFactor) {
        this.activityFactor = activityFactor;
    }

    public void setFactor(double factor) {
        setActivityFactor(factor);
    }

    public void setActivityLevel(int activityLevel) {
        this.activityLevel = activityLevel;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
