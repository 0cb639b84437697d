/*
 * Ties each user role to the name string used for it and to the Feature that represents that role.
 */
package com.valronor.cs.ck.persona;

import com.valronor.cs.ck.session.Feature;

public enum UserRole {

    PHYSICIAN("PHYSICIAN", Feature.PHYSICIAN_ROLE),

    NURSING("NURSING", Feature.NURSING_ROLE),

    PHARMA("PHARMA", Feature.PHARMA_ROLE);

    public final String roleName;

    public final Feature feature;

    UserRole(String roleName, Feature feature) {
        this.roleName = roleName;
        this.feature = feature;
    }

}
