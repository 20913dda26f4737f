/*
 * Handles page-level operations for the tag terminal: cloning, combining, diffing, editing,
 * importing, creating, renaming, exporting and showing pages. Most operations go through the
 * Converter, which turns a PageData into editable text with toEdit and parses text back into a
 * PageData with toParse. Editing, creating and diffing write that text to temporary files, run an
 * external editor or diff command on them, then read the result back and delete the files. The
 * DataStoreManager passed to the constructor is shared with the Converter and also supplies the
 * config name, the external editor, the boards and renaming.
 */
package de.mn77.xemy.task;

import de.mn77.base.data.datetime.MDateTime;
import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.base.sys.file.MDir;
import de.mn77.base.sys.file.MFile;
import de.mn77.base.sys.file.U_TextFile;
import de.mn77.tagterminal.data.EDIT_RESULT;
import de.mn77.tagterminal.data.I_TaskTool;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.exception.A_XemyException;
import de.mn77.tagterminal.exception.CrashException;
import de.mn77.tagterminal.exception.UserException;
import de.mn77.tagterminal.task.A_Task;
import de.mn77.tagterminal.util.ItemShow;
import de.mn77.tagterminal.util.Lib_External;
import de.mn77.tagterminal.util.U_TaskTool;
import de.mn77.xemy.Main;
import de.mn77.xemy.board.BOARDS;
import de.mn77.xemy.convert.Converter;
import de.mn77.xemy.data.DataStoreManager;
import de.mn77.xemy.data.container.PageData;

import java.io.File;
import java.util.List;

public class TaskTool implements I_TaskTool<PageData> {

	/**
	 * The diff run when gui is false; kdiff3 below is used when gui is true.
	 */
	private static final String	CMD_RAW	= "diff -d";
	private static final String	CMD_GUI	= "kdiff3";

	private final DataStoreManager	dsm;
	private final Converter			converter;


	public TaskTool(final DataStoreManager dsm) {
		this.dsm = dsm;
		this.converter = new Converter(dsm);
	}


	/**
	 * The copy gets a null ID, fresh created and changed times, zero hits and both flags false,
	 * but reuses the source's text, style and tag values.
	 */
	@Override
	public PageData clone(final PageData s) {
		final MDateTime now = new MDateTime();
		return new PageData(
			null,
			s.getTitle(),
			s.text,
			s.lineStyles,
			s.textStyles,
			now,
			now,
			0,
			false,
			false,
			s.getTags());
	}

	/**
	 * Each item must be a PageData or the cast throws. The items' edit texts are merged and parsed
	 * once, and only text and styles come from that parsed page; title and tags are combined
	 * separately.
	 */
	@Override
	public PageData combine(final List<I_ItemData> items) {
		final MDateTime now = new MDateTime();

		final String title = U_TaskTool.combineTitles(items);
		final String[] tags = U_TaskTool.combineTags(items);
		final SimpleList<String> content = new SimpleList<>(items.size());
		for(final I_ItemData item:items) content.add(this.converter.toEdit((PageData)item));
		final String wikiNew = U_TaskTool.combineContent(content);
		final PageData sComb = this.converter.toParse(null, wikiNew, title, now, now, 0, false);

		return new PageData(
			null,
			title,
			sComb.text,
			sComb.lineStyles,
			sComb.textStyles,
			now,
			now,
			0,
			false,
			false,
			tags);
	}

	@Override
	public String convertForEdit(final PageData item) {
		return this.converter.toEdit(item);
	}

	/**
	 * The temp files are deleted only if the command returns normally, and any failure ends the
	 * program through Err.exit.
	 */
	@Override
	public void diff(final PageData page1, final PageData page2, final boolean gui) {
		final String output1 = this.converter.toEdit(page1);
		final String output2 = this.converter.toEdit(page2);

		try {
			final File tmpFile1 = File.createTempFile("xemy_", ".txt");
			U_TextFile.set(tmpFile1, output1);

			final File tmpFile2 = File.createTempFile("xemy_", ".txt");
			U_TextFile.set(tmpFile2, output2);

			// The GUI command gets an extra shell redirect argument so its output is discarded.
			if(gui)
				SysCmd.exec(
					true,
					true,
					TaskTool.CMD_GUI,
					tmpFile1.getAbsolutePath(),
					tmpFile2.getAbsolutePath(),
					" >/dev/null 2>/dev/null");
			else
				SysCmd.exec(
					true,
					true,
					TaskTool.CMD_RAW,
					tmpFile1.getAbsolutePath(),
					tmpFile2.getAbsolutePath());

			tmpFile1.delete();
			tmpFile2.delete();
		}
		catch(final Exception e) {
			Err.exit(e);
		}
	}

	@Override
	public Group2<EDIT_RESULT, PageData> edit(final PageData s, final boolean gui) {
		// The trailing newline is added before writing, so an editor that ends the file with a
		// newline does not by itself count as a change.
		final String wiki = this.converter.toEdit(s) + "\n";
		try {
			final File tmpFile = File.createTempFile("xemy_" + this.dsm.getConfigName() + "_", ".wiki");
			U_TextFile.set(tmpFile, wiki);
			Lib_External.editFile(this.dsm, tmpFile.getAbsolutePath(), gui);
			final String result = U_TextFile.read(tmpFile);
			tmpFile.delete();

			// An unchanged file returns the original page object itself, not a reparsed copy.
			if(wiki.equals(result)) return new Group2<>(EDIT_RESULT.SAME, s);

			// ID, title, times, hits and trash flag are carried over from the original, so only
			// the content changes.
			final PageData sEdited = this.converter.toParse(
				s.getID(),
				result,
				s.getTitle(),
				s.getCreated(),
				s.getChanged(),
				s.getHits(),
				s.getTrash());
			// Text that is empty or only whitespace is reported as DELETED, though the parsed page
			// is still returned.
			final boolean hasContent = result.trim().length() > 0;
			final EDIT_RESULT state = hasContent ? EDIT_RESULT.CHANGED : EDIT_RESULT.DELETED;

			return new Group2<>(state, sEdited);
		}
		catch(final A_XemyException e) {
			throw e;
		}
		catch(final Exception e) {
			throw new CrashException(e);
		}
	}

	@Override
	public void export(final MDir dir, final PageData page) {
		final String text = this.converter.toEdit(page) + "\n";
		U_TaskTool.exportToTxtFile(dir, page, text);
	}

	public A_Task getBoard(final IdMap idMap, final String[] args, final boolean or) {
		return BOARDS.getBoard(this.dsm, idMap, args, or);
	}

	public String getFilePrefix() {
		return "xemy_";
	}

	public Object getVersion() {
		return Main.versionString();
	}

	/**
	 * Null characters are stripped before parsing, and the file name without suffix is passed as
	 * the fallback title. Only file-system errors become UserExceptions.
	 */
	@Override
	public PageData importItem(final File file) {
		try {
			String result = U_TextFile.read(file);
			result = FilterString.removeNull(result);

			final MDateTime now = new MDateTime();
			final String alternateName = new MFile(file).getNameWithoutSuffix();
			return this.converter.toParse(null, result, alternateName, now, now, 0, false);
		}
		catch(final Err_FileSys e) {
			throw new UserException(e);
		}
	}

	@Override
	public PageData newItem(final boolean gui) {
		try {
			final File tmpFile = File.createTempFile("xemy_",
				".wiki");
			U_TextFile.set(tmpFile, this.converter.getTemplate());
			Lib_External.editFile(this.dsm, tmpFile.getAbsolutePath(), gui);
			final String result = U_TextFile.read(tmpFile);
			tmpFile.delete();

			// The page is kept only if its trimmed length exceeds the trimmed template's; a
			// template of 20 trimmed characters left as it is, or cut down to 15, is discarded.
			if(result.trim().length() <= this.converter.getTemplate().trim().length()) throw new UserException("Blank page discarded.");
			final MDateTime now = new MDateTime();
			// The creation time, as a string, is passed as the title.
			return this.converter.toParse(null, result, now.toString(), now, now, 0, false);
		}
		catch(final A_XemyException e) {
			throw e;
		}
		catch(final Exception e) {
			throw new CrashException(e);
		}
	}

	@Override
	public Group2<EDIT_RESULT, I_ItemData> rename(final PageData s, final boolean gui) {
		return U_TaskTool.rename(s, gui, "xemy_", this.dsm);
	}

	@Override
	public void show(final PageData item, final String showViewer) {
		final String output = this.converter.toShow(item);
		new ItemShow(this).show(showViewer, output);
	}

	/**
	 * Casts to PageData, so other item types throw.
	 */
	public String getText(final I_ItemData item) {
		return ((PageData)item).text;
	}

}
