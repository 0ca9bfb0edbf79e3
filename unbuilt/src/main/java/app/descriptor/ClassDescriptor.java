package app.descriptor;

import app.declarations.Classifier;

/**
 * Joins the classifier and proto descriptor contracts into one type with no members of its own.
 */
public interface ClassDescriptor extends Classifier, ProtoDescriptor {
}
