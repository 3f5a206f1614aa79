/*
 * Base for saved searches, giving each one a title that starts empty.
 */
package DataHolder;

public class SaveSearchHolderBase
{
    public String searchTitle = "";
    
    public SaveSearchHolderBase()
    {
        
    }
    
}
