package app.typesystem;

public interface TypeEquality {
    boolean areEqual(RigidTypeMarker lowerBound, RigidTypeMarker upperBound);
}
