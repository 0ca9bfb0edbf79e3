/*
 * Interface of queries over type markers: tests that classify a type or constructor, navigation
 * from types to constructors, arguments, parameters, bounds and supertypes, and operations that
 * produce types with changed nullability or captured arguments. Extending TypeEquality means every
 * implementation also supplies areEqual for two rigid markers. Arguments can be read from a
 * TypeArgumentListMarker by count and index, or taken straight from a type by index.
 */
package app.typesystem;

import java.util.Collection;
import java.util.List;

import typing.TypeCheckState;

/**
 * Queries and conversions on the type, constructor, argument and parameter markers of the type system.
 */
public interface TypeSystemContext extends TypeEquality {
    boolean isTypeVariable(RigidTypeMarker type);

    /**
     * The list it returns can be passed to getArgumentsCount and getArgumentOf.
     */
    TypeArgumentListMarker getTypeArgumentList(RigidTypeMarker type);

    boolean isUnitType(KotlinTypeMarker type);

    FlexibleTypeMarker asFlexible(FlexibleBoundsMarker type);

    boolean isCaptured(RigidTypeMarker type);

    TypeConstructorMarker getTypeConstructor(KotlinTypeMarker type);

    TypeCheckState.SupertypePolicy getSupertypesPolicy(RigidTypeMarker type);

    boolean isPrimitive(TypeConstructorMarker constructor);

    boolean isNothing(KotlinTypeMarker type);

    Collection getSupertypeCollection(TypeConstructorMarker constructor);

    boolean isInlineClass(CapturedTypeMarker type);

    KotlinTypeMarker createType(List arguments);

    boolean isSingleClassifier(TypeConstructorMarker constructor);

    Collection getParameters(RigidTypeMarker type);

    RigidTypeMarker asSimpleType(KotlinTypeMarker type);

    boolean isError(KotlinTypeMarker type);

    /**
     * Takes only a DefinitelyNotNullTypeMarker; lowerBoundOf accepts any KotlinTypeMarker and
     * lowerBoundIfFlexible a FlexibleBoundsMarker, and all three return a RigidTypeMarker.
     */
    RigidTypeMarker lowerBound(DefinitelyNotNullTypeMarker type);

    TypeArgumentMarker getArgument(KotlinTypeMarker type);

    RawTypeMarker asRawType(FlexibleBoundsMarker type);

    boolean isStubType(RigidTypeMarker type);

    boolean isDynamic(KotlinTypeMarker type);

    KotlinTypeMarker makeDefinitelyNotNull(KotlinTypeMarker type);

    TypeArgumentMarker getProjection(CapturedTypeConstructorMarker constructor);

    boolean isMarkedNullable(RigidTypeMarker type);

    /**
     * The TypeCheckMode argument selects the mode in which the rigid type's arguments are
     * captured.
     */
    RigidTypeMarker captureFromArguments(RigidTypeMarker type, TypeCheckMode mode);

    boolean isDefinitelyNotNullable(RigidTypeMarker type);

    RigidTypeMarker lowerBoundOf(KotlinTypeMarker type);

    RigidTypeMarker lowerBoundIfFlexible(FlexibleBoundsMarker type);

    int getArgumentsCount(TypeArgumentListMarker argumentList);

    /**
     * Works on rigid types; withTypeNullability is the counterpart for any KotlinTypeMarker.
     */
    RigidTypeMarker withNullability(RigidTypeMarker type, boolean nullable);

    boolean isRawType(KotlinTypeMarker type);

    CapturedTypeMarker asCapturedType(RigidTypeMarker type);

    RigidTypeMarker upperBoundOrSelf(FlexibleBoundsMarker type);

    TypeConstructorMarker getSimpleTypeOf(RigidTypeMarker type);

    RigidTypeMarker upperBoundIfFlexible(KotlinTypeMarker type);

    List getUpperBounds(KotlinTypeMarker type);

    boolean isArgumentStarProjection(TypeArgumentMarker argument);

    int getTypeParametersCount(TypeConstructorMarker constructor);

    boolean isClassType(TypeConstructorMarker constructor);

    KotlinTypeMarker getTypeOfConstructor(CapturedTypeMarker type);

    boolean isCaptureType(TypeConstructorMarker constructor);

    boolean isStarProjection(RigidTypeMarker type);

    /**
     * Reads the Variance of a type parameter, while getArgumentVariance reads the Variance carried
     * by a type argument.
     */
    Variance getVariance(TypeParameterMarker parameter);

    boolean isInlineClassType(KotlinTypeMarker type);

    KotlinTypeMarker getArgumentType(TypeArgumentMarker argument);

    boolean isSubtypeOf(TypeParameterMarker subType, TypeConstructorMarker superType);

    boolean isNothingType(RigidTypeMarker type);

    boolean isPrimitiveArray(KotlinTypeMarker type);

    TypeParameterMarker getFlexibilityOf(TypeConstructorMarker constructor);

    /**
     * Indexes straight into a type's arguments, while getArgumentOf does the same on a
     * TypeArgumentListMarker and getArgumentOfAt on a rigid type.
     */
    TypeArgumentMarker getArgumentAt(KotlinTypeMarker type, int index);

    boolean isReifiable(CapturedTypeMarker type);

    List getSuperTypes(RigidTypeMarker type, TypeConstructorMarker constructor);

    boolean isStubLike(TypeConstructorMarker constructor);

    TypeArgumentMarker getArgumentOf(TypeArgumentListMarker arguments, int index);

    DefinitelyNotNullTypeMarker getCaptureKind(RigidTypeMarker type);

    boolean isTypeParameterType(KotlinTypeMarker type);

    boolean isSameType(TypeConstructorMarker a, TypeConstructorMarker b);

    CapturedTypeConstructorMarker getCapturedKind(CapturedTypeMarker type);

    TypeArgumentMarker getArgumentOfAt(RigidTypeMarker type, int index);

    RigidTypeMarker getLowerBoundOrSelf(RigidTypeMarker type);

    Variance getArgumentVariance(TypeArgumentMarker argument);

    boolean isIntersection(TypeConstructorMarker constructor);

    TypeParameterMarker getParameter(TypeConstructorMarker constructor, int index);

    boolean isNullableType(KotlinTypeMarker type);

    TypeCheckMode getParameterVariance(CapturedTypeMarker type);

    List getFlexibilityTypes(TypeParameterMarker parameter);

    boolean isFunctionType(KotlinTypeMarker type);

    List getTypeParameters(TypeConstructorMarker constructor);

    KotlinTypeMarker withTypeNullability(KotlinTypeMarker type, boolean nullable);

    FlexibleBoundsMarker asFlexibleTypeOrSelf(KotlinTypeMarker type);

    boolean isDenotable(TypeConstructorMarker constructor);

    int getTypeArgumentCount(KotlinTypeMarker type);
}
