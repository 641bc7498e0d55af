/*
 * Receives the profile values that ProfileOptions.pushToView selects, all as text except the
 * activity score.
 */
package app.profile;

public interface ProfileSink {

    void setGender(String gender);

    void setAge(String age);

    void setWeight(String weight);

    void setName(String name);


    void setActivityLevel(int score);

    void setTargetWeight(String weight);
}
