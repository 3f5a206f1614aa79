package webapi;

/** The work of one action= value: reads the request from the call and writes its reply. */
public interface Action {
	void run(Call c) throws Exception;
}
