/*
 * Subclass of DrugMonograph adding nothing beyond a separate type.
 */
package com.valronor.cs.ck.data.content.entities.custom;

import com.valronor.cs.ck.data.content.entities.DrugMonograph;

public class CustomDrugMonograph extends DrugMonograph {
}
