/*
 * Stores a difficulty level in Realm as a required id, name and description, all non-null. A
 * Workout refers to one level object rather than copying these fields.
 */
package com.ralvodor.shefit.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class WorkoutLevel extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    @Required
    private String name;

    @Required
    private String description_;

    public WorkoutLevel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription_() {
        return description_;
    }

    public void setDescription_(String description_) {
        this.description_ = description_;
    }
}
