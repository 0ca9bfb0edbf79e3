package text;

import java.util.Collection;

public interface TextCollection extends Collection, markers.CollectionMarker
{

}
