/*
 * Serializable data holder for one meal entry: an image reference, the meal name, a day number and
 * a meal id, with plain getters and setters. Being Serializable, it can pass through Java
 * serialization, for example as a Bundle extra. The no-argument constructor leaves the strings
 * null and the numbers 0.
 */
package com.ralvodor.shefit.fragment.nutrition.model;

import java.io.Serializable;

public class ItemNutrition implements Serializable {
    String image;
    String nameMeal;
    int day;
    int idMeal;

    public ItemNutrition() {
    }

    public ItemNutrition(String image, String nameMeal, int day, int idMeal) {
        this.image = image;
        this.nameMeal = nameMeal;
        this.day = day;
        this.idMeal = idMeal;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNameMeal() {
        return nameMeal;
    }

    public void setNameMeal(String nameMeal) {
        this.nameMeal = nameMeal;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIdMeal() {
        return idMeal;
    }

    public void setIdMeal(int idMeal) {
        this.idMeal = idMeal;
    }
}
