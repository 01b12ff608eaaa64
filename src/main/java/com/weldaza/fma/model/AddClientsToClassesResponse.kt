/*
 * Carries the classes returned after adding clients, plus inherited status fields.
 */
package com.weldaza.fma.model

class AddClientsToClassesResponse : BaseLorreNorResponse() {
    var classes: List<ClassData>? = null
}
