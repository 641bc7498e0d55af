/*
 * Declares a contract for sending weighted outcome events with extra parameters, setting, removing
 * and listing string tags, registering and keeping OutcomeEvent callbacks, and filtering
 * influences for an id.
 */
package app.outcomes;

import com.onesignal.y3_2;

import java.util.List;
import java.util.Set;

import je.Influence;

public interface OutcomeManager {
   void sendOutcome(String name, int weight, OutcomeEvent event, y3_2 params);
   void setTag(String tag, String value);
   void removeTags(Set<String> tags);
   Set<String> getTagKeys();
   void registerListener(OutcomeEvent event);
   void addCallback(OutcomeEvent event);
   List<OutcomeEvent> getCallbacks();
   void removeCallback(OutcomeEvent event);
   List<Influence> selectInfluences(String id, List<Influence> influences);
}
