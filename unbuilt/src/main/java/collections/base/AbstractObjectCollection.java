package collections.base;

import java.util.Collection;

public abstract class AbstractObjectCollection
  implements Collection, oc.a_2
{}
