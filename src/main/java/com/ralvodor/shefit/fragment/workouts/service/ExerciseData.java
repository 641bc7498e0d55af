/*
 * Builds a random workout of 5 to 10 items. createArray supplies a shuffled pool of video file
 * names, and each item takes the next name from it, random exercise and rest times in
 * milliseconds, and a random image name. The last item gets no rest.
 */
package com.ralvodor.shefit.fragment.workouts.service;

import android.content.Context;

import media.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ExerciseData {

    Context context;

    public ExerciseData(Context context) {
        this.context = context;
    }

    public ArrayList<MediaItem> getExerciseList() {
        ArrayList<String> exercisesArray = createArray();

        // nextInt(6) + 5 gives 5 to 10 items. The pool holds 55 names, so get(i) stays in range.
        int listSize = new Random().nextInt(6) + 5;

        ArrayList<MediaItem> itemExercise = new ArrayList<>();

        for (int i = 0; i < listSize; i++) {

            // 10 to 31 seconds of exercise and 5 to 10 seconds of rest, multiplied by 1000 below
            // to get milliseconds.
            int timeExercise = new Random().nextInt(22) + 10;
            int timeRecovery = new Random().nextInt(6) + 5;
            // Image number from 1 to 14, picked on its own and not tied to the video.
            int exerciseImages = new Random().nextInt(14) + 1;

            String videoFile = exercisesArray.get(i);

            MediaItem exercise = new MediaItem();
            exercise.setName("Exercise " + videoFile);
            exercise.setUrl(videoFile);

            exercise.setDuration(timeExercise * 1000);

            exercise.setImageUrl("img" + exerciseImages + ".jpg");

            if (i < (listSize - 1)) {
                exercise.setRestDuration(timeRecovery * 1000);
            } else {
                exercise.setRestDuration(0);
            }
            itemExercise.add(i, exercise);
        }

        return itemExercise;
    }

    private ArrayList<String> createArray() {
        ArrayList<String> exercisesArray = new ArrayList<>();
        exercisesArray.add(0, "093.mp4");
        exercisesArray.add(1, "115.mp4");
        exercisesArray.add(2, "104.mp4");
        exercisesArray.add(3, "103.mp4");
        exercisesArray.add(4, "108.mp4");

        // Adds 58 names, from 159.mp4 to 216.mp4; with the 5 added above that makes 63.
        for (int i = 159; i <= 216; i++) {
            exercisesArray.add(i + ".mp4");
        }

        // remove(Object) removes by value, so these eight lines take out eight names and leave 55.
        exercisesArray.remove("179.mp4");
        exercisesArray.remove("177.mp4");
        exercisesArray.remove("198.mp4");
        exercisesArray.remove("166.mp4");
        exercisesArray.remove("210.mp4");
        exercisesArray.remove("188.mp4");
        exercisesArray.remove("182.mp4");
        exercisesArray.remove("169.mp4");

        // Shuffling makes the first listSize entries a random pick with no repeats.
        Collections.shuffle(exercisesArray);

        return exercisesArray;
    }

}
