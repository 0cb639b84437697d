/*
 * Manages the auto models of SearchResultController for Epoxy. resetAutoModels first checks that
 * each model field still holds the instance it created last time, with that instance's fixed id.
 * It then creates a fresh model for every field, gives each a negative id from -1 to -8, and
 * records those instances for the next check. The controller's fields therefore hold new models at
 * the start of each build.
 */
package com.valronor.cs.ck.adapters.search;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.adapters.search.model.BestbetsModel;
import com.valronor.cs.ck.adapters.search.model.DisambiguationModel;
import com.valronor.cs.ck.adapters.search.model.LanguageSelectorModelGenerated;
import com.valronor.cs.ck.adapters.search.model.NoResultsModelGenerated;
import com.valronor.cs.ck.adapters.search.model.NursingDefinitionModel;
import com.valronor.cs.ck.adapters.search.model.PagerModel;
import com.valronor.cs.ck.adapters.search.model.RefinementsModel;
import com.valronor.cs.ck.adapters.search.model.TopicModel;

public class SearchResultController_EpoxyHelper extends ControllerHelper<SearchResultController> {

  private final SearchResultController controller;
  private EpoxyModel<?> languageSelector;
  private EpoxyModel<?> nursingDefinition;
  private EpoxyModel<?> bestbets;
  private EpoxyModel<?> noResults;
  private EpoxyModel<?> disambiguation;
  private EpoxyModel<?> topic;
  private EpoxyModel<?> refinements;
  private EpoxyModel<?> page;

  public SearchResultController_EpoxyHelper(SearchResultController controller) {
    this.controller = controller;
  }

  /**
   * Keeps references to the models just created so the next reset can detect reassignment.
   */
  private void saveModelsForNextValidation() {
    languageSelector = controller.languageSelector;
    nursingDefinition = controller.nursingDefinition;
    bestbets = controller.bestbets;
    noResults = controller.noResults;
    disambiguation = controller.disambiguation;
    topic = controller.topic;
    refinements = controller.refinements;
    page = controller.page;
  }

  private void validateModelsHaveNotChanged() {
    // Each name is checked against the same negative id it is given in resetAutoModels; the two
    // lists must stay in step.
    validateSameModel(languageSelector, controller.languageSelector, "languageSelector", -1);
    validateSameModel(nursingDefinition, controller.nursingDefinition, "nursingDefinition", -2);
    validateSameModel(bestbets, controller.bestbets, "bestbets", -3);
    validateSameModel(noResults, controller.noResults, "noResults", -4);
    validateSameModel(disambiguation, controller.disambiguation, "disambiguation", -5);
    validateSameModel(topic, controller.topic, "topic", -6);
    validateSameModel(refinements, controller.refinements, "refinements", -7);
    validateSameModel(page, controller.page, "page", -8);
    // Delegates to the base helper's check that the models' hash codes did not change after being
    // added.
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(EpoxyModel<?> m1, EpoxyModel<?> m2, String modelName, int position) {
    // Compares by reference. On the very first reset both sides are null, so the check passes.
    if (m1 != m2) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. "
          + "The controller manages these fields for you. "
          + "(" + controller.getClass().getSimpleName() + "#" + modelName + ")");
    }
    // A null model is exempt from the id check.
    if (m2 != null && m2.id() != position) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. "
          + "The controller manages the ids of these models for you. "
          + "(" + controller.getClass().getSimpleName() + "#" + modelName + ")");
    }
  }

  @Override
  public void resetAutoModels() {
    // Validation runs before the replacement, so it inspects the instances used by the previous
    // build.
    validateModelsHaveNotChanged();
    controller.languageSelector = new LanguageSelectorModelGenerated();
    controller.languageSelector.id(-1);
    controller.nursingDefinition = new NursingDefinitionModel();
    controller.nursingDefinition.id(-2);
    controller.bestbets = new BestbetsModel();
    controller.bestbets.id(-3);
    controller.noResults = new NoResultsModelGenerated();
    controller.noResults.id(-4);
    controller.disambiguation = new DisambiguationModel();
    controller.disambiguation.id(-5);
    controller.topic = new TopicModel();
    controller.topic.id(-6);
    controller.refinements = new RefinementsModel();
    controller.refinements.id(-7);
    controller.page = new PagerModel();
    controller.page.id(-8);
    saveModelsForNextValidation();
  }
}
