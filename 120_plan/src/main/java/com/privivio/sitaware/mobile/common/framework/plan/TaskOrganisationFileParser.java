package com.privivio.sitaware.mobile.common.framework.plan;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.framework.plan.internal.converter.TaskOrganisationConverter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.taskorganisation.TaskOrganisationMapper;
import com.privivio.sitaware.mobile.common.services.plan.model.taskorganisation.TaskOrganisationInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;

import java.io.File;

/**
 * Parser for task organisation files
 */
public class TaskOrganisationFileParser {
    private final XmlFileUtil fileUtil;

    public TaskOrganisationFileParser() {
            fileUtil = new XmlFileUtil();
    }

    /**
     * Reads a TaskOrganisation from a file
     * @param filePath the file to read the Task Organisation from
     * @return {@link TaskOrganisationInfo} the TaskOrganisationInfo result
     * @throws XmlException Unable to read/parse/write Task Organisation
     */
    public TaskOrganisationInfo readTaskOrganisationFile(File filePath) throws XmlException {
        // The cast assumes TaskOrganisationMapper yields a TaskOrganisation root. Any other root
        // type fails with a ClassCastException rather than an XmlException.
        TaskOrganisation taskOrg = fileUtil.readFromFile(filePath, new TaskOrganisationMapper());
        return TaskOrganisationConverter.toTaskOrganisationInfo(taskOrg);
    }

    /**
     * Write a task organization to a file with a given filepath. Folder will be created if it doesnt exists.
     * @param planFolder plan folder to write task organization to
     * @param path where to write the task organizataion - relative to plan
     * @param taskOrganisationInfo the {@link TaskOrganisationInfo} to write to disk
     * @return the {@link File} the task organisation has been written to
     * @throws XmlException unable to write to disk
     */
    public File writeTaskOrgFile(File planFolder, String path, TaskOrganisationInfo taskOrganisationInfo) throws XmlException {
        // Missing folders along path are created before conversion. A later conversion or write
        // error can leave those folders behind.
        File taskOrgFile = FileUtils.createFileFolders(planFolder, path);

        TaskOrganisation taskOrganisation = TaskOrganisationConverter.toTaskOrganisation(taskOrganisationInfo);
        fileUtil.writeToFile(taskOrgFile, new TaskOrganisationMapper(), taskOrganisation);
        // The returned file is path resolved against planFolder, so callers can record where the
        // task organisation was stored.
        return taskOrgFile;
    }
}
